/*
 * Shows a title-less one-time-code dialog from the otp layout, filling its title, message and
 * resend texts from the constructor and styling the cancel and confirm buttons with the bold font.
 * The constructor only stores values; onCreate looks up every view, so the fields, including
 * codeInput and showHideButton that OutsideClickListener reads, stay null until the dialog is
 * created. Tapping the show-hide image hands off to OutsideClickListener, while the cancel button
 * routes to this class's onClick.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bravetia.customuicomponent.views.CEditText;
import com.bravetia.customuicomponent.views.CTextView;

import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class OtpDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Button cancelButton;
    public ImageView showHideButton;
    public Button confirmButton;
    public CTextView titleView;
    public CTextView messageView;
    public CTextView resendView;
    /**
     * Starts at 120 and is reset to 120 whenever a dismiss listener is attached.
     */
    int timeout = 120;
    CEditText codeInput;
    String title;
    String messageText;
    String resendText;
    FontHelper helper;

    public OtpDialog(Activity a, String title, String message, String resend) {
        super(a);
        this.activity = a;
        this.title = title;
        this.messageText = message;
        this.resendText = resend;
        helper = new FontHelper();
    }

    @Override
    @SuppressLint("CutPasteId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs to run before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.otp);
        cancelButton = findViewById(R.id.Cancel);
        confirmButton = findViewById(R.id.bt_ok);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        resendView = findViewById(R.id.resend);
        codeInput = findViewById(R.id.ed_otpCode);
        showHideButton = findViewById(R.id.showHide);
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton,
                activity.getApplicationContext().getResources().getString(R.string.cancel),
                activity.getApplicationContext());
        helper.setButtonFont("IRANSansMobile_Bold_F.ttf", confirmButton,
                activity.getApplicationContext().getResources().getString(R.string.confirm),
                activity.getApplicationContext());
        titleView.setText(title);
        messageView.setText(messageText);
        resendView.setText(resendText);
        // The listener keeps a reference to this dialog and reads codeInput and showHideButton at
        // click time, so both must be assigned above first.
        showHideButton.setOnClickListener(new OutsideClickListener(OtpDialog.this));
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        this.timeout = 120;
    }

    /**
     * Any click delivered here closes the dialog; cancel is the only view registered with this
     * listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.Cancel)
            dismiss();
        dismiss();

    }


}
