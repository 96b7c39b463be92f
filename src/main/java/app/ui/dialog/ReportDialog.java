/*
 * Shows a title-less dialog from the number_picker_dialog layout with a spinner, a title set to
 * the constructor's message, and cancel and confirm buttons styled with the bold font. The
 * constructor only stores the activity and message; views are looked up in onCreate, so the public
 * fields are null until then. Only the cancel button is wired to this class's onClick, which
 * closes the dialog.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bravetia.customuicomponent.views.CTextView;

import ir.hamsaa.RtlMaterialSpinner;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class ReportDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public Button confirmButton;
    public CTextView titleView;
    RtlMaterialSpinner spinner;
    String message;
    /**
     * Starts at 120 and goes back to 120 each time setOnDismissListener is called.
     */
    int timeout = 120;
    FontHelper helper;

    public ReportDialog(Activity a, String message, String type) {
        super(a);
        this.activity = a;
        this.message = message;
        helper = new FontHelper();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be called before setContentView, as Android rejects window features once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.number_picker_dialog);
        cancelButton = findViewById(R.id.Cancel);
        confirmButton = findViewById(R.id.bt_ok);
        titleView = findViewById(R.id.title);
        spinner = findViewById(R.id.spinner);
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", confirmButton,
                activity.getApplicationContext().getResources().getString(R.string.confirm),
                activity.getApplicationContext());
        titleView.setText(message);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.timeout = 120;
    }

    @Override
    public void onClick(View view) {
        // Every click reaching this method dismisses the dialog, whichever view sent it.
        if (view.getId() == R.id.Cancel)
            dismiss();
        dismiss();

    }
}
