/*
 * Shows a title-less dialog from the account_report_dialog layout whose title text is the message
 * given to the constructor, with a cancel button that closes it. The constructor only stores the
 * activity and message and creates a FontHelper; the views are looked up in onCreate, so the
 * public view fields stay null until the dialog is first created.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class AccountReportDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public CTextView titleView;
    public RecyclerView recyclerView;
    String message;
    /**
     * Starts at 120 and is set back to 120 each time setOnDismissListener is called.
     */
    int timeout = 120;
    FontHelper helper;

    public AccountReportDialog(Activity a, String message, String type) {
        super(a);
        this.activity = a;
        this.message = message;
        helper = new FontHelper();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.account_report_dialog);
        cancelButton = findViewById(R.id.Cancel);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        // The cancel label comes from the string resources through the application context and is
        // applied together with the bold font.
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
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
        // Any click delivered here ends in dismiss; the cancel button is the only view registered
        // with this listener.
        if (view.getId() == R.id.Cancel)
            dismiss();
        dismiss();
    }
}
