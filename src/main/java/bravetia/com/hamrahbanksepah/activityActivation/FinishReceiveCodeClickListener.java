/*
 * Click listener that closes ReceiveCodeActivity by calling finish() on the activity it was
 * constructed with, on any click.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.View;

final class FinishReceiveCodeClickListener implements View.OnClickListener {

    final ReceiveCodeActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    FinishReceiveCodeClickListener(ReceiveCodeActivity activity) {
        this.activity = activity;
    }
}
