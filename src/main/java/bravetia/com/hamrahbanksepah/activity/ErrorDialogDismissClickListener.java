/*
 * Click listener that closes the ErrorDialog it was built with on any click; the dialog reference
 * is fixed at construction and never replaced.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;
import app.ui.dialog.ErrorDialog;

final class ErrorDialogDismissClickListener implements View.OnClickListener {

    final ErrorDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    ErrorDialogDismissClickListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }
}
