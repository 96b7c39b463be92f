package bravetia.com.hamrahbanksepah.activity;

import android.view.View;
import app.ui.dialog.ErrorDialog;

/**
 * Click handler that only dismisses the ErrorDialog passed to the constructor.
 */
final class DismissDialogClickListener2 implements View.OnClickListener {

    final ErrorDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

    DismissDialogClickListener2(ErrorDialog dialog) {
        this.dialog = dialog;
    }
}
