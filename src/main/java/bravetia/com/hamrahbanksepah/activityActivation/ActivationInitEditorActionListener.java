/*
 * Keyboard action listener that treats the Go action as a request for the code by calling
 * ActivationInitActivity.onGetCodeClicked.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.KeyEvent;
import android.widget.TextView;

final class ActivationInitEditorActionListener implements TextView.OnEditorActionListener {

    final ActivationInitActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
            // Action id 2 equals EditorInfo.IME_ACTION_GO; every other action id is ignored.
            if (id == 2) {
                ActivationInitActivity.onGetCodeClicked(this.activity);
                // Both branches return false, so the event is never consumed and default keyboard
                // handling still runs.
                return false;
        } else {
            return false;
        }
    }

    ActivationInitEditorActionListener(ActivationInitActivity activity) {
        this.activity = activity;
    }
}
