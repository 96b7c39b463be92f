/*
 * RxJava Action that puts the OTP text view into its clickable state: orange text, a trailing
 * icon, and a click listener built from this action. The activity, text view and dialog are
 * captured once at construction and stay reachable through this action's fields.
 */
package bravetia.com.hamrahbanksepah.activity;

import com.bravetia.customuicomponent.views.CTextView;

import app.ui.dialog.OtpDialog;
import io.reactivex.functions.Action;
import bravetia.com.hamrahbanksepah.R;

final class AccountToSepahCardOtpAction implements Action {
    final AccountToSepahCardActivity AccountToSepahCardActivity_this;
    final CTextView csatnaOtp;
    final OtpDialog otpDialog2;

    AccountToSepahCardOtpAction(AccountToSepahCardActivity AccountToSepahCardActivity, CTextView cTextView, OtpDialog otpDialog) {
        this.AccountToSepahCardActivity_this = AccountToSepahCardActivity;
        this.csatnaOtp = cTextView;
        this.otpDialog2 = otpDialog;
    }

    @Override
    public final void run() {
        this.csatnaOtp.setTextColor(this.AccountToSepahCardActivity_this.getResources().getColor(R.color.color_orange_light));
        // Only the end slot gets the icon; the null arguments clear any start, top and bottom
        // drawables.
        this.csatnaOtp.setCompoundDrawablesWithIntrinsicBounds(null, null, this.AccountToSepahCardActivity_this.getResources().getDrawable(R.drawable.ic_otpresent_ax), null);
        // The listener is handed this action, so it can reach the activity, text view and dialog
        // through its fields.
        this.csatnaOtp.setOnClickListener(new AccountToSepahCardOtpClickListener(this));
    }
}
