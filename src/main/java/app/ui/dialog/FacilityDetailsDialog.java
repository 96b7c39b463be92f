/*
 * Shows a dialog holding a RecyclerView and a cancel button. The constructor keeps only the
 * activity; onCreate inflates the layout, finds the list and the button, gives the button the bold
 * font with the cancel label, and routes its clicks to onClick, which closes the dialog.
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

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class FacilityDetailsDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    /**
     * Found in onCreate; this class sets no adapter or layout manager on it, so it is null until
     * the dialog is first shown.
     */
    public RecyclerView facilityList;
    FontHelper fontHelper;

    public FacilityDetailsDialog(Activity a, String facilityDetails, String text) {
        super(a);
        this.activity = a;

        fontHelper = new FontHelper();
    }

    /**
     * Every click handled here dismisses the dialog.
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
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.facility_details);

        cancelButton = findViewById(R.id.Cancel);
        facilityList = findViewById(R.id.recyclerView);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",
                cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());

        cancelButton.setOnClickListener(this);
    }
}
