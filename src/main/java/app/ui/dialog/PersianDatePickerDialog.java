/*
 * Shows a dialog with a title, a Persian-calendar date picker and cancel and confirm buttons. The
 * constructor keeps the activity, title and message. onCreate inflates the calendar layout, binds
 * the views into public fields, sets the title, routes cancel clicks to onClick, which dismisses,
 * and labels both buttons via FontHelper. The caller reads datePicker and wires okButton after
 * onCreate has run, because both are null before it.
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
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianDatePicker;

public class PersianDatePickerDialog extends Dialog
        implements
        View.OnClickListener {

    public Activity activity;
    public Button cancelButton, okButton;
    public PersianDatePicker datePicker;
    public CTextView titleView;
    String title, message;
    FontHelper fontHelper;
    /**
     * Holds 120 seconds and is reset to 120 on each setOnDismissListener call.
     */
    int timeoutSeconds = 2 * 60;


    public PersianDatePickerDialog(Activity activity, String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
        fontHelper = new FontHelper();
    }

    @Override
    public void onClick(View v) {
        // Any click arriving here dismisses the dialog; only cancelButton is registered as a
        // source.
        if (v.getId() == R.id.Cancel)
            dismiss();
        dismiss();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar);
        okButton = (Button) findViewById(R.id.bt_ok);
        cancelButton = (Button) findViewById(R.id.Cancel);
        // In this layout the title view has the id dialog_title_tv, not title as in the other
        // dialogs.
        titleView = (CTextView) findViewById(R.id.dialog_title_tv);
        datePicker = (PersianDatePicker) findViewById(R.id.date_picker);

        titleView.setText(title);

        // Registering the listener before the labels are set has no effect on order; FontHelper
        // only labels the button.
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
