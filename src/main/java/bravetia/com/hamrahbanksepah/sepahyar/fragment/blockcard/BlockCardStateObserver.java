/*
 * Observer that copies the card number from each emitted CardInfo into the block-card fragment's
 * card number field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard;

import androidx.lifecycle.Observer;

import app.ViewIds;
import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class BlockCardStateObserver<T> implements Observer<CardInfo> {
    final  BlockCardFargment this$0;

    @Override
    public final void onChanged(CardInfo cardInfo ) {
        // A visible fragment has a view, so this check keeps requireView from throwing for updates
        // that arrive while the fragment is hidden.
        if (this$0.isVisible())
            ( ( CardNumberEditText ) this$0.requireView().findViewById(ViewIds.cardNumber) ).setText(
                    cardInfo.getCardNumber());
    }

    BlockCardStateObserver( BlockCardFargment blockCardFargment) {
        this$0 = blockCardFargment;
    }
}
