/*
 * Shows a title-only dialog holding two right-to-left material spinners, a cancel button and a
 * confirm button. The constructor keeps the activity and title. When Dialog first creates the
 * view, onCreate inflates all_bills_report_dialog, binds the views into public fields, labels both
 * buttons through FontHelper and routes cancel clicks to onClick, which dismisses. Callers read
 * the spinners and attach an OK action through the public fields, which stay null until onCreate
 * has run.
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

public class AllBillsReportDialog extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public Button cancelButton, okButton;
    public CTextView titleView;
    public RtlMaterialSpinner firstSpinner, secondSpinner;
    String title;
    FontHelper fontHelper;
    /**
     * Starts at 120 seconds (2 * 60) and is set back to 120 each time a dismiss listener is
     * registered.
     */
    int timeoutSeconds = 2 * 60;


    public AllBillsReportDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        // Every click reaching this method ends in dismiss(); in this class only the cancel button
        // is routed here.
        if (v.getId() == R.id.Cancel) {
            dismiss();
        }
        dismiss();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.all_bills_report_dialog);
        cancelButton = (Button) findViewById(R.id.Cancel);
        okButton = (Button) findViewById(R.id.bt_ok);
        titleView = (CTextView) findViewById(R.id.title);

        firstSpinner = (RtlMaterialSpinner) findViewById(R.id.spinner);
        secondSpinner = (RtlMaterialSpinner) findViewById(R.id.spinner1);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton,
                activity.getApplicationContext().getResources().getString(R.string.confirm),
                activity.getApplicationContext());

        titleView.setText(title);


        // okButton gets no listener here, so its action is attached by the caller.
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
