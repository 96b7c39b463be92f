/*
 * Dismiss listener that ErrorMessageObserver attaches to its error dialog; it keeps the error
 * number and, only when it equals 104001, sends " show_login" through the observer's fragment
 * dialog callback.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.content.DialogInterface;

final class TransferLoginPromptOnDismiss implements DialogInterface.OnDismissListener {
    final ErrorMessageObserver owner;
    final int code;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // this error code sends the user back to the login screen
        if (code == 104001) {
            owner.getFragment().getShowDialog().onValueSelected(" show_login");
        }
    }

    TransferLoginPromptOnDismiss(ErrorMessageObserver owner, int code) {
        this.owner = owner;
        this.code = code;
    }
}
