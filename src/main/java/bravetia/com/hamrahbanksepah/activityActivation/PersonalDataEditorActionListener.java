/*
 * Keyboard action listener that, on the Next action, hides the keyboard and then opens the
 * birth-date options of EnterPersonalDataActivity.
 */
package bravetia.com.hamrahbanksepah.activityActivation;

import android.view.KeyEvent;
import android.widget.TextView;
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper;

final class PersonalDataEditorActionListener implements TextView.OnEditorActionListener {

    final EnterPersonalDataActivity activity;

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Action id 5 equals EditorInfo.IME_ACTION_NEXT; the keyboard is hidden before the options
        // appear.
        if (id == 5) {
            ActivationFlowHelper.hideKeyboard(this.activity);
            EnterPersonalDataActivity.showBirthDateOptions(this.activity);
        }
        // Returning false for every action leaves the event unconsumed.
        return false;
    }

    PersonalDataEditorActionListener(EnterPersonalDataActivity activity) {
        this.activity = activity;
    }
}
