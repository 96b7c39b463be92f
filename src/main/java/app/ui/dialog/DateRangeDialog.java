/*
 * Builds a dialog with a title, a from-date view and a to-date view. The constructor stores the
 * activity and the title, and onCreate inflates the layout, looks up the views, styles the cancel
 * and confirm buttons with the bold font and resource labels, and sets the title text. The view
 * fields are null until onCreate has run on the first show.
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

public class DateRangeDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public Button okButton;
    public CTextView titleView;
    public CTextView toDateView;
    public CTextView fromDateView;
    String title;
    FontHelper fontHelper;
    int timeoutSeconds = 120;

    public DateRangeDialog(Activity a, String text, String text1) {
        super(a);
        this.activity = a;
        this.title = text;

        fontHelper = new FontHelper();
    }

    /**
     * Any click that reaches this method closes the dialog; only the cancel button is registered
     * with it here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Cancel)
            dismiss();
        dismiss();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses feature requests after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.from_date_to_date_dialog);

        cancelButton = findViewById(R.id.Cancel);
        okButton = findViewById(R.id.bt_ok);
        titleView = findViewById(R.id.title);
        fromDateView = findViewById(R.id.text_from_date);
        toDateView = findViewById(R.id.text_to_date);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton, activity.getApplicationContext().getResources().getString(R.string.cancel), activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton, activity.getApplicationContext().getResources().getString(R.string.confirm), activity.getApplicationContext());

        titleView.setText(title);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Besides registering the listener, this resets timeoutSeconds to 120.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 120;
    }
}
