/*
 * Builds an account editing dialog with a title and a document number input. The constructor keeps
 * the activity and the title; onCreate inflates the layout, finds both buttons, the title view and
 * the input, gives both buttons the bold font with resource labels, and sets the title. Only the
 * cancel button is wired to onClick, which dismisses the dialog.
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

public class EditAccountDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public Button okButton;
    public CTextView titleView;
    String title;
    FontHelper fontHelper;
    /**
     * Package-visible and assigned only in onCreate, so it is null before the dialog is first
     * shown.
     */
    CEditText docNumberInput;
    int timeoutSeconds = 120;

    public EditAccountDialog(Activity a, String title, String text) {
        super(a);
        this.activity = a;
        this.title = title;

        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here dismisses the dialog, whatever view it came from.
        if (v.getId() == R.id.Cancel)
            dismiss();
        dismiss();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested ahead of setContentView, which is the only order Android accepts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.edit_account_dialog);

        cancelButton = findViewById(R.id.Cancel);
        okButton = findViewById(R.id.bt_ok);
        titleView = findViewById(R.id.title);
        docNumberInput = findViewById(R.id.doc_number);
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton, activity.getApplicationContext().getResources().getString(R.string.cancel), activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton, activity.getApplicationContext().getResources().getString(R.string.confirm), activity.getApplicationContext());
        titleView.setText(title);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 120;
    }
}
