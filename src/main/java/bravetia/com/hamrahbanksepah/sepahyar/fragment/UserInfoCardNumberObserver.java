/*
 * Observer that copies the card number from each emitted CardInfo into the user-info fragment's
 * default card number field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import androidx.lifecycle.Observer;

import app.ViewIds;
import app.model.CardInfo;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class UserInfoCardNumberObserver<T> implements Observer<CardInfo> {
    final UserInfoFragment this$0;

    @Override
    public final void onChanged(CardInfo cardInfo ) {
        // A visible fragment has a view, so this check keeps requireView from throwing when an
        // update arrives while the fragment is hidden or detached.
        if (this$0.isVisible())
            ( ( CardNumberEditText ) this$0.requireView().findViewById( ViewIds.defaultCardNumber ) ).setText(
                    cardInfo.getCardNumber());
    }

    UserInfoCardNumberObserver(UserInfoFragment userInfoFragment) {
        this$0 = userInfoFragment;
    }
}
