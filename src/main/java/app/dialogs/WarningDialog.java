/*
 * Two-button confirmation dialog showing a title and message given to the constructor. onCreate
 * binds the views and applies fonts and fixed labels to both buttons. The public view fields are
 * null until the dialog is first created. No click listeners are set here, so callers attach them
 * to cancelButton and okButton after creation.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class WarningDialog extends Dialog {

    public Context context;
    public Button cancelButton,okButton;
    public CTextView messageView;
    public CTextView titleView;
    FontHelper fontHelper ;
    String title;
    String message;

    /**
     * Starts at 120 and is put back to 120 whenever a dismiss listener is set. Nothing shown here
     * reads it.
     */
    int timeoutSeconds = 120;



    public WarningDialog(Context context , String title , String message) {
        super(context);
        this.context = context;
        this.title =  title;
        this.message = message;
        fontHelper = new FontHelper();
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sepahyar_warning_dialog_yn);

        cancelButton = (Button) findViewById(R.id.Cancel);
        okButton = (Button) findViewById(R.id.ok);
        titleView = (CTextView) findViewById(R.id.title);
        messageView = (CTextView) findViewById(R.id.message);
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",cancelButton ,"انصراف",context.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",okButton ,"مسدودسازی",context.getApplicationContext());

        titleView.setText(title);
        messageView.setText(message);
    }


    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Each new dismiss listener also resets timeoutSeconds to its starting value of 120.
        super.setOnDismissListener(listener);
        timeoutSeconds = 120;
    }
}
