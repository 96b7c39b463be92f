/*
 * Builds a login dialog with username and password inputs, a title, a body text, a show/hide
 * password icon and a fingerprint icon. onCreate finds the views, sets the title and body, styles
 * both buttons, and creates a Goldfinger instance through initFingerprint, which has to run before
 * the hardware and enrollment checks. The show/hide icon is handled by ShowHideClickListener,
 * which reads this dialog's package-visible passwordInput and showHideImage. Only the cancel
 * button is wired to onClick, which closes the dialog.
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
import android.widget.ImageView;

import com.bravetia.customuicomponent.views.CEditText;
import com.bravetia.customuicomponent.views.CTextView;

import app.AppContext;
import bravetia.com.hamrahbanksepah.R;
import bravetia.com.hamrahbanksepah.utils.FontHelper;

public class LoginDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    public Button okButton;
    public Button cancelButton;
    public CTextView titleView;
    public CTextView bodyView;
    public CEditText passwordInput, usernameInput;
    String title;
    String body;
    FontHelper fontHelper;
    /**
     * Package-visible because ShowHideClickListener passes it to FontHelper along with
     * passwordInput.
     */
    ImageView showHideImage;
    int timeoutSeconds = 120;
    /**
     * Stays null until initFingerprint runs during onCreate; code that reads it before the first
     * show would fail.
     */
    public co.infinum.goldfinger.Goldfinger fingerprint;
    private ImageView touchIdImage;

    public LoginDialog(Activity a, String title, String body) {
        super(a);
        this.activity = a;
        this.title = title;
        this.body = body;

        fontHelper = new FontHelper();
    }

    /**
     * Every click routed here dismisses the dialog; only the cancel button registers this
     * listener.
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
        // Called before setContentView, because Android does not accept feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.login_dialog);

        okButton = findViewById(R.id.bt_ok);
        cancelButton = findViewById(R.id.Cancel);
        usernameInput = findViewById(R.id.ed_username);
        passwordInput = findViewById(R.id.ed_password);
        touchIdImage = findViewById(R.id.touch_id);
        titleView = findViewById(R.id.title);
        bodyView = findViewById(R.id.body);
        showHideImage = findViewById(R.id.showHide);

        titleView.setText(title);
        bodyView.setText(body);
        cancelButton.setOnClickListener(this);

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", cancelButton, activity.getApplicationContext().getResources().getString(R.string.cancel), activity.getApplicationContext());
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", okButton, activity.getApplicationContext().getResources().getString(R.string.confirm), activity.getApplicationContext());

        // Must run before the checks below, which call methods on fingerprint and would throw on
        // null.
        initFingerprint();

        // The fingerprint icon is shown only when the device can use it
        if (fingerprint.hasFingerprintHardware() && fingerprint.hasEnrolledFingerprint())
            touchIdImage.setVisibility(View.VISIBLE);

        // The listener keeps a reference to this dialog and reads its fields on each click, not at
        // construction time.
        showHideImage.setOnClickListener(new ShowHideClickListener(this));
    }

    /**
     * Registering a listener also resets timeoutSeconds to 120.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        timeoutSeconds = 120;
    }

    /**
     * Builds the Goldfinger instance from the application context with logging turned off and
     * stores it in fingerprint.
     */
    private void initFingerprint() {
        new co.infinum.goldfinger.Goldfinger.Builder(AppContext.get()).build();

        co.infinum.goldfinger.Goldfinger.Builder builder = new co.infinum.goldfinger.Goldfinger.Builder(AppContext.get());
        builder.logEnabled(false);
        fingerprint = builder.build();
    }
}
