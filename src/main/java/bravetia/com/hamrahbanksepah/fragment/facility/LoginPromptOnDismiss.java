/*
 * Dismiss listener that, only for error code 104001, reaches the fragment through
 * MessageObserver.getFragment() and sends " show_login"; for any other code the dialog just
 * closes.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.content.DialogInterface;

final class LoginPromptOnDismiss implements DialogInterface.OnDismissListener {
    final MessageObserver fragment;
    final int code;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // this error code sends the user back to the login screen
        if (code == 104001) {
            fragment.getFragment().getShowDialog().onValueSelected(" show_login");
        }
    }

    LoginPromptOnDismiss(MessageObserver fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }
}
