/*
 * When run, restyles a CTextView button with orange text and the OTP icon in its right drawable
 * slot, and makes a PayMobileBillsConfirmListener, built from this action, its click handler.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

public final class PayMobileBillsButtonAction implements Action {
    final PayMobileBillsActivity activity;
    final CTextView button;
    final OtpDialog dialog;

    PayMobileBillsButtonAction(PayMobileBillsActivity activity, CTextView button, OtpDialog dialog) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }


    @Override
    public final void run() {
        button.setTextColor(activity.getResources().getColor(R.color.color_orange_light));
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        // The listener receives this action, so it can reach the activity, button and dialog
        // fields; setting it replaces any earlier click handler on the button.
        button.setOnClickListener(new PayMobileBillsConfirmListener(this));
    }
}
