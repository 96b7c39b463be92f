/*
 * Click listener that detaches a fixed view from the activity's container RelativeLayout.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;
import android.widget.RelativeLayout;

import app.ViewIds;

final class ChangeUserPassesRemoveViewListener implements View.OnClickListener {
    final ChangeUserPassesActivity activity;
    final View removedView;

    ChangeUserPassesRemoveViewListener(ChangeUserPassesActivity activity, View removedView) {
        this.activity = activity;
        this.removedView = removedView;
    }


    /**
     * The clicked view is ignored and removedView is the one removed; the container must be a
     * RelativeLayout or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        ((RelativeLayout) activity.findViewById(ViewIds.container)).removeView(removedView);
    }
}
