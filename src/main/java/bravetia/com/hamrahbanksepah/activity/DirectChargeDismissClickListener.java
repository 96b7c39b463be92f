/*
 * Click handler installed by DirectChargeOtpAction: it closes that action's OTP dialog and then
 * asks for SMS confirmation for the card number the action captured.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class DirectChargeDismissClickListener implements View.OnClickListener {
    final DirectChargeOtpAction DirectChargeOtpAction_this;

    DirectChargeDismissClickListener(DirectChargeOtpAction DirectChargeOtpAction) {
        this.DirectChargeOtpAction_this = DirectChargeOtpAction;
    }

    @Override
    public final void onClick(View v) {
        // The dismiss comes first, so the dialog is closed before the confirmation step runs.
        this.DirectChargeOtpAction_this.otpDialog2.dismiss();
        DirectChargeActivity.sendSmsConfirmFor(this.DirectChargeOtpAction_this.DirectChargeActivity_this, this.DirectChargeOtpAction_this.cardNumber);
    }
}
