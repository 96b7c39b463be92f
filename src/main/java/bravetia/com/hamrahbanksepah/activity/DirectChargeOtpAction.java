/*
 * RxJava Action that restyles the OTP text view with orange text and a trailing icon, then
 * attaches a click listener that dismisses the dialog and requests SMS confirmation for the
 * captured card number. The dialog, activity and card number are set once here and read later by
 * DirectChargeDismissClickListener.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

final class DirectChargeOtpAction implements Action {
    final DirectChargeActivity DirectChargeActivity_this;
    final String cardNumber;
    final CTextView csatnaOtp;
    final OtpDialog otpDialog2;

    DirectChargeOtpAction(DirectChargeActivity DirectChargeActivity, CTextView cTextView, OtpDialog otpDialog, String cardNumber) {
        this.DirectChargeActivity_this = DirectChargeActivity;
        this.csatnaOtp = cTextView;
        this.otpDialog2 = otpDialog;
        this.cardNumber = cardNumber;
    }

    @Override
    public final void run() {
        this.csatnaOtp.setTextColor(this.DirectChargeActivity_this.getResources().getColor(R.color.color_orange_light));
        // Only the end slot gets the icon; the null arguments clear the start, top and bottom
        // drawables.
        this.csatnaOtp.setCompoundDrawablesWithIntrinsicBounds(null, null, this.DirectChargeActivity_this.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        this.csatnaOtp.setOnClickListener(new DirectChargeDismissClickListener(this));
    }
}
