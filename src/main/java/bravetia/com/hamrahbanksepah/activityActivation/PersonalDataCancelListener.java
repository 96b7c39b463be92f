/*
 * Dialog cancel listener that sends a cancel of the dialog to EnterPersonalDataActivity.exitApp
 * with the activity stored at construction.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.content.DialogInterface;

final class PersonalDataCancelListener implements DialogInterface.OnCancelListener {

    final EnterPersonalDataActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        EnterPersonalDataActivity.exitApp(this.activity);
    }

    PersonalDataCancelListener(EnterPersonalDataActivity activity) {
        this.activity = activity;
    }
}
