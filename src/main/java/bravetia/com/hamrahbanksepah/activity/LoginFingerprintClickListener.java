/*
 * On click, runs the fingerprint check and logs any Exception instead of letting it reach the
 * click dispatch.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.util.Log;
import android.view.View;

final class LoginFingerprintClickListener implements View.OnClickListener {
    final LoginActivity LoginActivity_this;

    LoginFingerprintClickListener(LoginActivity LoginActivity) {
        this.LoginActivity_this = LoginActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.LoginActivity_this.checkFingerprint();
        } catch (Exception e) {
            // String.valueOf turns a null message into the text null, since Log.e refuses a null
            // message.
            Log.e("Exception", String.valueOf(e.getMessage()));
        }
    }
}
