/*
 * Click listener that passes any click on its view to ShowInfoActivity.submitActivation for the
 * activity it was created with.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.View;

final class ShowInfoClickListener implements View.OnClickListener {

    final ShowInfoActivity activity;

    @Override
    public final void onClick(View it) {
        ShowInfoActivity.submitActivation(activity);
    }

    ShowInfoClickListener(ShowInfoActivity activity) {
        this.activity = activity;
    }
}
