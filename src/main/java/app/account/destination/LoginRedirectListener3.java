package app.account.destination;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import f.a.a.a.b_2;

/**
 * Stateless singleton; it opens LoginActivity from b_2.b()'s context, and the clicked view is
 * ignored.
 */
final class LoginRedirectListener3 implements View.OnClickListener {
    public static final LoginRedirectListener3 instance = new LoginRedirectListener3();

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(b_2.b(), LoginActivity.class);
        // Flags are ORed together, so swapping these two lines changes nothing.
        intent.addFlags(65536);
        intent.addFlags(268435456);
        b_2.b().startActivity(intent);
    }
}
