/*
 * Runs when an error dialog closes and, only for error code 104001, sends a show_login command
 * through the dialog callback of the fragment held by its owning observer; any other code is
 * ignored.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.content.DialogInterface;

final class LoginRedirectDismissListener implements DialogInterface.OnDismissListener {
    final PayBillAccountErrorObserver owner;
    /**
     * The error number of the Message behind the dialog; it is fixed at construction.
     */
    final int errorCode;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // This error code sends the user back to the login screen
        if (errorCode == 104001) {
            // The command keeps its leading space, as the other commands sent to this callback in
            // this package do.
            owner.fragment.getShowDialog().onValueSelected(" show_login");
        }
    }

    LoginRedirectDismissListener(PayBillAccountErrorObserver payBillAccountErrorObserver, int errorId){
        this.owner = payBillAccountErrorObserver;
        this.errorCode = errorId;
    }
}
