/*
 * Click listener that calls finish() on the ShowInfoActivity given at construction whenever its
 * view is clicked.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.View;

final class FinishShowInfoClickListener implements View.OnClickListener {

    final ShowInfoActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    FinishShowInfoClickListener(ShowInfoActivity activity) {
        this.activity = activity;
    }
}
