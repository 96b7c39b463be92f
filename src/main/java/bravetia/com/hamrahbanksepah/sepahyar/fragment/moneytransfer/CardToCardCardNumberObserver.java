/*
 * Routes each CardInfo update to one of the two card fields of the step-one fragment, chosen by
 * bank id.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer;

import androidx.lifecycle.Observer;

import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;
import app.ViewIds;

/**
 * Card number
 */
final class CardToCardCardNumberObserver<T> implements Observer<CardInfo> {

    final CardToCardFragmentStepOne fragment;

    @Override
    public final void onChanged(CardInfo cardInfo) {
        // Bank id 1 fills originCard and 2 fills targetCard; any other id is ignored. Each branch
        // returns early while the fragment is not visible, so requireView always finds a view.
        // E.g. bankId 2 on a visible fragment sets targetCard to the card number.
        if (cardInfo.getBankId() == 1) {
            if (!this.fragment.isVisible()) {
                return;
            }
            ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.originCard)).setText(cardInfo.getCardNumber());
        } else if (cardInfo.getBankId() == 2) {
            if (!this.fragment.isVisible()) {
                return;
            }
            ((CardNumberEditText) this.fragment.requireView().findViewById(ViewIds.targetCard)).setText(cardInfo.getCardNumber());
        }
    }

    CardToCardCardNumberObserver(final CardToCardFragmentStepOne fragment) {
        this.fragment = fragment;
    }
}
