/*
 * Click listener that closes the given OtpDialog, whichever view was clicked.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import app.ui.dialog.OtpDialog;

final class OtpDialogDismissClickListener implements View.OnClickListener {
    final OtpDialog dialog;

    OtpDialogDismissClickListener(OtpDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
