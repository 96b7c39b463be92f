package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.StringUtil;

/**
 * Resend link of the SMS confirmation dialog: closes the dialog and asks for a new SMS for the
 * amount entered.
 */
final class AccountToSepahCardOtpClickListener implements View.OnClickListener {
    final AccountToSepahCardOtpAction action;

    AccountToSepahCardOtpClickListener(AccountToSepahCardOtpAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.otpDialog2.dismiss();
        this.action.AccountToSepahCardActivity_this.sendSmsConfirmRequest(
                StringUtil.removeCommas(this.action.AccountToSepahCardActivity_this.getTransferAmount().getText().toString()));
    }
}
