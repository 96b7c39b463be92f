/*
 * Shows a card's number, holder name and bank as read-only text, plus an editable description
 * pre-filled with the given text. The constructor only stores the values. Views are bound in
 * onCreate, so the public view fields stay null until the dialog is first created, for example by
 * show(). No click listeners are attached here, so callers must wire cancelButton and okButton
 * after creation and read descriptionEdit to get the edited text.
 */
package app.dialogs;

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

public class AddCardDialog extends Dialog {

    public Context context;
    public Button cancelButton,okButton;
    public TextView holderNameView,bankNameView,cardNumberView;
    public EditText descriptionEdit;
    FontHelper fontHelper ;

    String cardNumber, cardHolderName, bankName, description;


    public AddCardDialog(Context context, String cardNumber, String cardHolderName, String bankName, String description) {
        super(context);
        this.context = context;
        this.bankName = bankName;
        this.description = description;
        this.cardNumber = cardNumber;
        this.cardHolderName = cardHolderName;

        fontHelper = new FontHelper();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after content is
        // added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sepahyar_add_card_dialog);

        cancelButton = (Button) findViewById(R.id.Cancel);
        okButton = (Button) findViewById(R.id.ok);
        holderNameView = (TextView) findViewById(R.id.name);
        bankNameView = (TextView) findViewById(R.id.bankName);
        cardNumberView = (TextView) findViewById(R.id.cardNumber);
        descriptionEdit = (EditText) findViewById(R.id.description);

        // Sets a bold font and a fixed label on each button. The application context is passed for
        // loading the font.
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",cancelButton ,"انصراف",context.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",okButton ,"تایید",context.getApplicationContext());


        cardNumberView.setText(cardNumber);
        holderNameView.setText(cardHolderName);
        bankNameView.setText(bankName);
        // This is only the initial text; later edits live in descriptionEdit, not in the
        // description field.
        descriptionEdit.setText(description);
    }

}
