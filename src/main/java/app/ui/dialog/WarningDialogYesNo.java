/*
 * Shows a warning dialog with a title, a message and two buttons whose labels are fixed literals
 * rather than string resources. It takes a plain Context instead of an Activity. onCreate inflates
 * warning_dialog_yn, binds the views into public fields, labels the buttons through FontHelper and
 * sets the texts. No click listeners are attached here, so the caller wires both buttons after
 * onCreate has run.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class WarningDialogYesNo extends Dialog {

    public Context context;
    public Button cancelButton, okButton;
    public CTextView titleView;
    public CTextView messageView;
    String title, message;
    FontHelper fontHelper;
    /**
     * 120 seconds (2 * 60); setOnDismissListener resets it to 120.
     */
    int timeoutSeconds = 2 * 60;


    public WarningDialogYesNo(Context context, String title, String message) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        fontHelper = new FontHelper();
    }


    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warning_dialog_yn);
        cancelButton = (Button) findViewById(R.id.Cancel);
        // The confirm button's id here is ok, not bt_ok as in the other dialogs.
        okButton = (Button) findViewById(R.id.ok);
        titleView = (CTextView) findViewById(R.id.title);
        messageView = (CTextView) findViewById(R.id.message);


        // The labels are literal strings, so they do not follow the app's string resources or
        // locale.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                "خیر", context.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton,
                "بله", context.getApplicationContext());

        titleView.setText(title);
        messageView.setText(message);


    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
