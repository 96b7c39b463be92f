/*
 * Closes the AddCardDialog given at construction whenever the view it is attached to is clicked,
 * and does nothing else.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting;

import android.view.View;

import app.dialogs.AddCardDialog;

/**
 * Dismiss
 */
final class AddCardDismissListener implements View.OnClickListener {

    final AddCardDialog dialog;

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }

    AddCardDismissListener(final AddCardDialog dialog) {
        this.dialog = dialog;
    }
}
