/*
 * Dismiss listener for OtherConfirmMessageObserver's error dialog; it stores the error number and,
 * only for 104001, fetches the fragment's dialog callback through the Companion accessor and sends
 * " show_login".
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.content.DialogInterface;

final class OtherConfirmLoginPromptOnDismiss implements DialogInterface.OnDismissListener {
    final OtherConfirmMessageObserver owner;
    final int code;


    @Override
    public final void onDismiss(DialogInterface dialog) {
        // this error code sends the user back to the login screen
        if (code == 104001) {
            OtherInstrumentConfirmationFragment.Companion.getShowDialog(owner.fragment).onValueSelected(" show_login");
        }
    }

    OtherConfirmLoginPromptOnDismiss(OtherConfirmMessageObserver owner, int code) {
        this.owner = owner;
        this.code = code;
    }
}
