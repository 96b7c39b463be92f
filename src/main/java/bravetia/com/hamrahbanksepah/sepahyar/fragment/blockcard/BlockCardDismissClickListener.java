/*
 * Click handler that dismisses the warning dialog it was built with, holding that dialog rather
 * than a fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard;

import android.view.View;

import app.dialogs.WarningDialog;

final class BlockCardDismissClickListener implements View.OnClickListener {
    final WarningDialog dialog;

    public final void onClick(View view) {
        dialog.dismiss() ;
    }

    BlockCardDismissClickListener(WarningDialog warningDialog) {
        dialog = warningDialog;
    }
}
