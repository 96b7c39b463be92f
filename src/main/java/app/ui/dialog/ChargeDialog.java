/*
 * Shows a dialog with a title, a message and a document-number text field, plus cancel and confirm
 * buttons. The constructor keeps the activity, title and message. onCreate inflates charge_dialog,
 * binds the views into public fields, sets both texts, labels the buttons via FontHelper and
 * routes cancel clicks to onClick, which dismisses. A caller reads docNumberInput and hooks
 * okButton only after onCreate has run, because those fields are null before then.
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

import com.bravetia.customuicomponent.views.CEditText;
import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class ChargeDialog extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public Button cancelButton, okButton;
    public CTextView titleView;
    public CEditText docNumberInput;
    public CTextView messageView;
    String title, message;
    FontHelper fontHelper;
    /**
     * Holds 120 seconds (2 * 60); setOnDismissListener resets it to 120 whenever a listener is
     * set.
     */
    int timeoutSeconds = 2 * 60;


    public ChargeDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Cancel) {

            dismiss();
        }
        dismiss();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView; window features cannot be requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflation must happen before the lookups below, which otherwise find no views.
        setContentView(R.layout.charge_dialog);
        cancelButton = (Button) findViewById(R.id.Cancel);
        okButton = (Button) findViewById(R.id.bt_ok);
        titleView = (CTextView) findViewById(R.id.title);
        messageView = (CTextView) findViewById(R.id.message);

        docNumberInput = (CEditText) findViewById(R.id.doc_number);

        // Button labels come from the cancel and confirm string resources, resolved through the
        // application context.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton,
                activity.getApplicationContext().getResources().getString(R.string.confirm),
                activity.getApplicationContext());

        titleView.setText(title);
        messageView.setText(message);


        // Only the cancel button is wired to this dialog; okButton's behaviour is left to the
        // caller.
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
