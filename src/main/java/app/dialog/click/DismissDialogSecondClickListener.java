/*
 * Click handler whose only effect is to dismiss the ErrorDialog it was given at construction.
 */
package app.dialog.click;

import android.view.View;

import app.ui.dialog.ErrorDialog;

final class DismissDialogSecondClickListener implements View.OnClickListener {
    final ErrorDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissDialogSecondClickListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }
}
