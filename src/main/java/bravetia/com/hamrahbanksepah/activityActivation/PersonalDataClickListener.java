/*
 * Click listener that runs one of two validation routines of EnterPersonalDataActivity, choosing
 * between them on each click.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.View;

final class PersonalDataClickListener implements View.OnClickListener {

    final EnterPersonalDataActivity activity;

    @Override
    public final void onClick(View view) {
        // The isRooted result alone picks the branch: true calls validateForeignId, false calls
        // validateIranianId.
        if (EnterPersonalDataActivity.isRooted(this.activity)) {
            EnterPersonalDataActivity.validateForeignId(this.activity);
        } else {
            EnterPersonalDataActivity.validateIranianId(this.activity);
        }
    }

    PersonalDataClickListener(EnterPersonalDataActivity activity) {
        this.activity = activity;
    }
}
