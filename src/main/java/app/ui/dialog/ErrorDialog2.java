/*
 * Shows an error dialog with a title, a message and a single cancel button. The constructor stores
 * the activity, title and message, and onCreate inflates the layout, puts both strings into their
 * text views and gives the button the bold font with the cancel label. Tapping the button runs
 * onClick, which closes the dialog.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class ErrorDialog2 extends Dialog implements View.OnClickListener{

    public Activity activity;
    public Button cancelButton;
    public CTextView messageView;
    public CTextView titleView;
    String message;
    String title;
    FontHelper fontHelper;
    int timeoutSeconds = 120;


    public ErrorDialog2(Activity a, String title, String message) {
        super(a);
        this.activity = a;
        this.title = title;
        this.message = message;

        fontHelper = new FontHelper();
    }

    /**
     * Whatever view triggers this, the dialog is dismissed; only the cancel button is attached to
     * it.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.Cancel)
            dismiss();
        dismiss();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to precede setContentView, because Android does not allow window features to be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.error_dialog);

        cancelButton = findViewById(R.id.Cancel);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton, activity.getApplicationContext().getResources().getString(R.string.cancel), activity.getApplicationContext());

        titleView.setText(title);
        // The message is written as given, so the caller decides its full text.
        messageView.setText(message);

        cancelButton.setOnClickListener(this);

    }

    /**
     * Setting a dismiss listener also resets timeoutSeconds to 120.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 120;
    }
}
