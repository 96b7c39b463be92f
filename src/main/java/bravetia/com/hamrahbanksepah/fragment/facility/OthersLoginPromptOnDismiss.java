/*
 * Dismiss listener that OthersMessageObserver attaches to its error dialog; when the stored error
 * number is 104001 it sends " show_login" to the PayOthersInstrument fragment's dialog callback.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.content.DialogInterface;

final class OthersLoginPromptOnDismiss implements DialogInterface.OnDismissListener {
    final OthersMessageObserver owner;
    final int code;


    @Override
    public final void onDismiss(DialogInterface dialog) {
        // this error code sends the user back to the login screen
        if (code == 104001) {
            this.owner.fragment.getShowDialog().onValueSelected(" show_login");
        }

    }

    OthersLoginPromptOnDismiss(OthersMessageObserver owner, int code) {
        this.owner = owner;
        this.code = code;
    }
}
