/*
 * Click handler that closes a yes/no dialog and then opens FingerPrintActivity from the fragment
 * it holds, without a transition animation.
 */
package app.dialog.click;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.YesNoWithTextDialog;

import app.AppContext;

import bravetia.com.hamrahbanksepah.activity.FingerPrintActivity;

final class FingerPrintClickListener implements View.OnClickListener {
    final CardsFragment activity;

    final YesNoWithTextDialog dialog;

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed first, so it is already closed even if the launch below throws.
        dialog.dismiss();
        // The intent is built with AppContext.get() as its context but launched through the
        // fragment's startActivity.
        Intent intent = new Intent(AppContext.get(), FingerPrintActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    FingerPrintClickListener(CardsFragment activity, YesNoWithTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
