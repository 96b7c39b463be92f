/*
 * On click, sets the loading LiveData of the view model returned by getCacheViewModel to true.
 * Whatever observes that flag takes it from there.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain;

import android.view.View;

final class MyCardsClickListener implements View.OnClickListener
{
    final SepahyarSepahCardRemain remain;
    
    @Override
    public final void onClick(final View view) {
        SepahyarSepahCardRemain.getCacheViewModel(this.remain).getLoading().setValue(true);
    }
    
    MyCardsClickListener(final SepahyarSepahCardRemain remain) {
        super();
        this.remain = remain;
    }
}
