/*
 * Click handler that sets the loading flag in the held fragment's cache view model to true, and
 * any observers of that value react to it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment;

import android.view.View;

final class UserInfoClickListener implements View.OnClickListener {
    final UserInfoFragment this$0;

    public final void onClick(View view) {
        UserInfoFragment.getCacheViewModel(this$0).getLoading().setValue( true ) ;
    }

    UserInfoClickListener(UserInfoFragment userInfoFragment) {
        this$0 = userInfoFragment;
    }
}
