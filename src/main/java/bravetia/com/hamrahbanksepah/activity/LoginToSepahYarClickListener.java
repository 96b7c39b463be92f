/*
 * Click listener on the login screen that opens SepahYarMainActivity with a plain explicit Intent;
 * LoginActivity is not finished, so it stays under the new screen.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity;

final class LoginToSepahYarClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginToSepahYarClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(activity, SepahYarMainActivity.class);
        activity.startActivity(intent);
    }
}
