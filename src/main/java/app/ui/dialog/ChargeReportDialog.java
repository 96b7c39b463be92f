/*
 * Shows a title-only dialog with three right-to-left material spinners and cancel and confirm
 * buttons. The constructor keeps the activity and title. onCreate inflates charge_report_dialog,
 * binds the views into public fields, labels both buttons through FontHelper and sends cancel
 * clicks to onClick, which dismisses. A caller fills and reads the spinners and attaches the
 * confirm action through the public fields, which are null until onCreate has run on first show or
 * create.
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

import ir.hamsaa.RtlMaterialSpinner;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class ChargeReportDialog extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public Button cancelButton, okButton;
    public CTextView titleView;
    public RtlMaterialSpinner firstSpinner, secondSpinner, thirdSpinner;
    String title;
    FontHelper fontHelper;
    /**
     * 120 seconds (2 * 60); restored to 120 each time setOnDismissListener is called.
     */
    int timeoutSeconds = 2 * 60;


    public ChargeReportDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        // Whatever view was clicked, the method ends in dismiss(); only cancelButton is registered
        // here.
        if (v.getId() == R.id.Cancel) {
            dismiss();
        }
        dismiss();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called ahead of setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.charge_report_dialog);
        cancelButton = (Button) findViewById(R.id.Cancel);
        okButton = (Button) findViewById(R.id.bt_ok);
        titleView = (CTextView) findViewById(R.id.title);

        // The three spinners are found by the ids spinner, spinner1 and spinner2 in
        // charge_report_dialog.
        firstSpinner = (RtlMaterialSpinner) findViewById(R.id.spinner);
        secondSpinner = (RtlMaterialSpinner) findViewById(R.id.spinner1);
        thirdSpinner = (RtlMaterialSpinner) findViewById(R.id.spinner2);
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton,
                activity.getApplicationContext().getResources().getString(R.string.confirm),
                activity.getApplicationContext());

        titleView.setText(title);


        // okButton receives no listener in this class; the caller supplies it.
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
