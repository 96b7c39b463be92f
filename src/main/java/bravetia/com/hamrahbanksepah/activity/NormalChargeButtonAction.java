/*
 * When run, restyles the OTP dialog's button with orange text and the OTP icon in the right
 * drawable slot, then sets a new click handler that confirms the stored value by SMS.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

final class NormalChargeButtonAction implements Action {
    final NormalChargeActivity activity;
    final CTextView button;
    final OtpDialog dialog;
    final String value;

    NormalChargeButtonAction(NormalChargeActivity activity, CTextView button, OtpDialog dialog, String value) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
        this.value = value;
    }


    @Override
    public final void run() {
        button.setTextColor(activity.getResources().getColor(R.color.color_orange_light));
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        // NormalChargeOnClickListener reads the dialog, activity and value from this action, so a
        // click closes the dialog and sends the confirm request.
        button.setOnClickListener(new NormalChargeOnClickListener(this));
    }
}
