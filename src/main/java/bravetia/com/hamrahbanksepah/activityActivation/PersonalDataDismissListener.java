/*
 * Dialog dismiss listener that calls EnterPersonalDataActivity.exitApp with the stored activity
 * whenever the dialog is dismissed.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class PersonalDataDismissListener implements DialogInterface.OnDismissListener {

    final EnterPersonalDataActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EnterPersonalDataActivity.exitApp(this.activity);
    }

    PersonalDataDismissListener(EnterPersonalDataActivity activity) {
        this.activity = activity;
    }
}
