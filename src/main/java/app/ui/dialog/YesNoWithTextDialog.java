/*
 * Shows a dialog with a title, body text and cancel and confirm buttons. The constructor keeps the
 * activity, title and body. onCreate inflates yes_and_no_with_text_dialog, binds the views into
 * public fields, sets both texts, sends cancel clicks to onClick, which dismisses, and labels the
 * buttons through FontHelper. The caller gives okButton its action after onCreate has run, since
 * the fields are null before then.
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

public class YesNoWithTextDialog extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public Button cancelButton, okButton;
    public CTextView titleView, bodyView;
    String title, body;
    FontHelper fontHelper;
    /**
     * Holds 120 seconds and returns to 120 whenever a dismiss listener is set.
     */
    int timeoutSeconds = 2 * 60;


    public YesNoWithTextDialog(Activity activity, String title, String body) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.body = body;
        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        // Any click routed here ends in dismiss(); cancel is the only registered button.
        if (v.getId() == R.id.Cancel) {

            dismiss();
        }
        dismiss();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested ahead of setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yes_and_no_with_text_dialog);
        okButton = (Button) findViewById(R.id.bt_ok);
        cancelButton = (Button) findViewById(R.id.Cancel);
        titleView = (CTextView) findViewById(R.id.title);
        bodyView = (CTextView) findViewById(R.id.body);

        // The texts are applied straight from the constructor arguments.
        titleView.setText(title);
        bodyView.setText(body);


        // okButton gets no listener in this class, so confirming depends on the caller.
        cancelButton.setOnClickListener(this);
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton,
                activity.getApplicationContext().getResources().getString(R.string.confirm),
                activity.getApplicationContext());
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
