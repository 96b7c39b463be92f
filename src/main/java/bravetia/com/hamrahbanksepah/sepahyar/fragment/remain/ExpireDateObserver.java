/*
 * Writes the card number of each observed CardInfo into the cardNumber field of
 * SepahyarSepahCardRemain.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain;

import androidx.lifecycle.Observer;

import app.ViewIds;
import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class ExpireDateObserver<T> implements Observer<CardInfo>
{
    final SepahyarSepahCardRemain remain;
    
    @Override
    public final void onChanged(final CardInfo cardInfo) {
        // Writes only while the fragment is visible. A value delivered while it is hidden is not
        // written.
        if (this.remain.isVisible()) {
            ((CardNumberEditText)this.remain.requireView().findViewById(ViewIds.cardNumber)).setText(cardInfo.getCardNumber());
        }
    }
    
    ExpireDateObserver(final SepahyarSepahCardRemain remain) {
        super();
        this.remain = remain;
    }
}
