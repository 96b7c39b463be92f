/*
 * Forwards each click to SepahyarSepahCardRemain.checkInputs for the fragment held since
 * construction. The clicked view is ignored.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    final SepahyarSepahCardRemain remain;
    
    @Override
    public final void onClick(final View view) {
        SepahyarSepahCardRemain.checkInputs(this.remain);
    }
    
    ConfirmClickListener(final SepahyarSepahCardRemain remain) {
        super();
        this.remain = remain;
    }
}
