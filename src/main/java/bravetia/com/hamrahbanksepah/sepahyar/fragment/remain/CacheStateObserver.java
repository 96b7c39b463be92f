/*
 * Puts each String emitted by the observed LiveData into the cardNumber field of
 * SepahyarSepahCardRemain. It does not check visibility, so requireView() throws if the fragment
 * has no view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain;

import androidx.lifecycle.Observer;

import app.ViewIds;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class CacheStateObserver<T> implements Observer<String>
{
    final SepahyarSepahCardRemain remain;
    
    @Override
    public final void onChanged(final String text) {
        ((CardNumberEditText)this.remain.requireView().findViewById(ViewIds.cardNumber)).setText(text);
    }
    
    CacheStateObserver(final SepahyarSepahCardRemain remain) {
        super();
        this.remain = remain;
    }
}
