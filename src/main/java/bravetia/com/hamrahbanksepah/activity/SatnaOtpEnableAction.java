/*
 * RxJava Action that restyles the OTP text view with orange text and a trailing icon, then gives
 * it a SatnaTransferConfirmListener built from this action. The activity, text view and dialog are
 * fixed at construction, and each run repeats the same styling and replaces the click listener.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

final class SatnaOtpEnableAction implements Action {
    final SatnaMoneyTransferActivity SatnaMoneyTransferActivity_this;
    final CTextView csatnaOtp;
    final OtpDialog otpDialog2;

    SatnaOtpEnableAction(SatnaMoneyTransferActivity SatnaMoneyTransferActivity, CTextView cTextView, OtpDialog otpDialog) {
        this.SatnaMoneyTransferActivity_this = SatnaMoneyTransferActivity;
        this.csatnaOtp = cTextView;
        this.otpDialog2 = otpDialog;
    }

    @Override
    public final void run() {
        this.csatnaOtp.setTextColor(this.SatnaMoneyTransferActivity_this.getResources().getColor(R.color.color_orange_light));
        this.csatnaOtp.setCompoundDrawablesWithIntrinsicBounds(null, null, this.SatnaMoneyTransferActivity_this.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        // A view holds one click listener, so each run swaps in a fresh one.
        this.csatnaOtp.setOnClickListener(new SatnaTransferConfirmListener(this));
    }
}
