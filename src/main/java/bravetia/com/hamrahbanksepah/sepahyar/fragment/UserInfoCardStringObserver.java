/*
 * Observer that writes each emitted card number string straight into the user-info fragment's
 * default card number field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import androidx.lifecycle.Observer;

import app.ViewIds;
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText;

final class UserInfoCardStringObserver<T> implements Observer<String> {
    final UserInfoFragment this$0;

    /**
     * With no visibility check, values must arrive only while the fragment has a view, because
     * requireView throws otherwise.
     */
    @Override
    public final void onChanged( String cardNumber ) {


        ( ( CardNumberEditText ) this$0.requireView().findViewById( ViewIds.defaultCardNumber ) ).setText( cardNumber);
    }

    UserInfoCardStringObserver(UserInfoFragment userInfoFragment) {
        this$0 = userInfoFragment;
    }
}
