/*
 * Turns each click into SepahyarSepahCardRemain.showExpireDatePicker for the held fragment. The
 * view argument goes unused.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain;

import android.view.View;

final class ExpireDateClickListener implements View.OnClickListener
{
    final SepahyarSepahCardRemain remain;
    
    @Override
    public final void onClick(final View view) {
        SepahyarSepahCardRemain.showExpireDatePicker(this.remain);
    }
    
    ExpireDateClickListener(final SepahyarSepahCardRemain remain) {
        super();
        this.remain = remain;
    }
}
