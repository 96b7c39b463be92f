/*
 * Shows a dialog with a title, a message, a RecyclerView and a single cancel button. The
 * constructor keeps the activity, title and message. onCreate inflates check_for_update_dialog,
 * binds the views into public fields, sets both texts, labels the button via FontHelper and routes
 * its clicks to onClick, which dismisses. No adapter or layout manager is set here, so the caller
 * fills recyclerView after onCreate has run.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class CheckForUpdateDialog extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public CTextView titleView;
    public RecyclerView recyclerView;
    public CTextView messageView;
    String title, message;
    FontHelper fontHelper;
    /**
     * Starts at 120 seconds and returns to 120 whenever a dismiss listener is registered.
     */
    int timeoutSeconds = 2 * 60;


    public CheckForUpdateDialog(Activity activity, String title, String message) {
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
        // Must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_for_update_dialog);
        cancelButton = (Button) findViewById(R.id.Cancel);
        titleView = (CTextView) findViewById(R.id.title);
        messageView = (CTextView) findViewById(R.id.message);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Only the cancel label is set because this layout binds no confirm button.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());

        titleView.setText(title);
        messageView.setText(message);


        // Cancel clicks go to onClick, which always dismisses the dialog.
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 2 * 60;
    }
}
