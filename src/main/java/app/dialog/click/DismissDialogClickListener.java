/*
 * Click handler whose only effect is to dismiss the ErrorDialog it was given at construction.
 */
package app.dialog.click;

import android.view.View;

import app.ui.dialog.ErrorDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    final ErrorDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissDialogClickListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }
}
