/*
 * Shows an error dialog with a title, a message and one cancel button. The constructor keeps the
 * activity and both texts. onCreate inflates error_dialog, binds the views, sets the texts and
 * labels the button through FontHelper. No click listener is attached here, so the caller must
 * give cancelButton its action after onCreate has run.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class ErrorDialog extends Dialog {

    public Activity activity;
    public Button cancelButton;
    public CTextView titleView;

    public CTextView messageView;
    String title, message;
    FontHelper fontHelper;
    /**
     * 120 seconds (2 * 60); reset to 120 by setOnDismissListener.
     */
    int timeoutSeconds = 2 * 60;


    public ErrorDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
        fontHelper = new FontHelper();
    }


    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs to run before setContentView, since features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.error_dialog);
        cancelButton = (Button) findViewById(R.id.Cancel);
        titleView = (CTextView) findViewById(R.id.title);
        messageView = (CTextView) findViewById(R.id.message);


        // The label comes from the cancel string resource, resolved through the application
        // context.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());

        titleView.setText(title);
        messageView.setText(message);


    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
