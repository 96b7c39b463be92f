/*
 * Click handler that closes the OtpDialog given at construction, and does nothing else.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill;

import android.view.View;

import app.ui.dialog.OtpDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final OtpDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DialogDismissClickListener(OtpDialog otpDialog){
        this.dialog = otpDialog;
    }
}
