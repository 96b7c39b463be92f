/*
 * Dismiss listener that ListMessageObserver attaches to its error dialog; when the dialog closes
 * and the stored error number is 104001, it sends " show_login" to the list fragment's dialog
 * callback.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.content.DialogInterface;

final class ListLoginPromptOnDismiss implements DialogInterface.OnDismissListener {
    final ListMessageObserver owner;
    /**
     * Error number copied from the Message when the dialog was built; only this value decides the
     * outcome on dismiss.
     */
    final int code;


    @Override
    public final void onDismiss(DialogInterface dialog) {
        // this error code sends the user back to the login screen
        if (code == 104001) {
            this.owner.fragment.getShowDialog().onValueSelected(" show_login");
        }

    }

    ListLoginPromptOnDismiss(ListMessageObserver owner, int code) {
        this.owner = owner;
        this.code = code;
    }
}
