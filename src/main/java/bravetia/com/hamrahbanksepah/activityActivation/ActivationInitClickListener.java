/*
 * Click listener that forwards any click on its view to ActivationInitActivity.onGetCodeClicked
 * with the activity given at construction.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.View;

final class ActivationInitClickListener implements View.OnClickListener {

    final ActivationInitActivity activity;

    @Override
    public final void onClick(View view) {
        ActivationInitActivity.onGetCodeClicked(this.activity);
    }

    ActivationInitClickListener(ActivationInitActivity activity) {
        this.activity = activity;
    }
}
