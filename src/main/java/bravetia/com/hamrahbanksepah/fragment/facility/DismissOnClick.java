/*
 * Click listener that dismisses the OtpDialog handed to its constructor each time its view is
 * clicked.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.view.View;

import app.ui.dialog.OtpDialog;

final class DismissOnClick implements View.OnClickListener {
    final OtpDialog dialog;

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }

    DismissOnClick(OtpDialog dialog) {
        this.dialog = dialog;
    }
}
