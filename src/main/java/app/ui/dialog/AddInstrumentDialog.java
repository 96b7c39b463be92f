/*
 * Shows a title-less dialog from the add_instrument_dialog layout that fills text views with the
 * account number, name and contract number and an editable field with the description, all passed
 * to the constructor. Values are held in fields until onCreate, which inflates the layout, looks
 * up the views and styles both buttons with the bold font before setting the texts.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class AddInstrumentDialog extends Dialog {

    public Context context;
    public Button cancelButton;
    public Button okButton;
    public EditText descriptionInput;
    public TextView accountNumberView;
    public TextView nameView;
    public TextView contractNumberView;
    String accountNumber;
    String description;
    String name;
    String contractNumber;
    FontHelper helper;

    public AddInstrumentDialog(Context c, String accountNumber, String name, String contractNumber, String description) {
        super(c);
        this.context = c;
        this.contractNumber = contractNumber;
        this.description = description;
        this.accountNumber = accountNumber;
        this.name = name;
        helper = new FontHelper();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, since Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.add_instrument_dialog);
        cancelButton = findViewById(R.id.Cancel);
        okButton = findViewById(R.id.ok);
        nameView = findViewById(R.id.name);
        contractNumberView = findViewById(R.id.contractNumber);
        accountNumberView = findViewById(R.id.accountNumber);
        descriptionInput = findViewById(R.id.description);
        // These button labels are literal strings passed straight to FontHelper rather than string
        // resources, so changing them means editing this code.
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton, "انصراف",
                context.getApplicationContext());
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton, "تایید",
                context.getApplicationContext());
        accountNumberView.setText(accountNumber);
        nameView.setText(name);
        contractNumberView.setText(contractNumber);
        // The description goes into an EditText, so the user can change it.
        descriptionInput.setText(description);
    }


}
