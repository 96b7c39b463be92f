/*
 * Click listener that closes the AddInstrumentDialog given to its constructor whenever the clicked
 * view is tapped; it holds no other state.
 */
package bravetia.com.hamrahbanksepah.fragment.facility;

import android.view.View;

import app.ui.dialog.AddInstrumentDialog;

final class DismissDialogClick implements View.OnClickListener {
    final AddInstrumentDialog dialog;

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }

    DismissDialogClick(AddInstrumentDialog addInstrumentDialog) {
        dialog = addInstrumentDialog;
    }
}
