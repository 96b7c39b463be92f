package app.account.destination;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import f.a.a.a.b_2;

/**
 * Stateless shared instance; it starts LoginActivity via the context from b_2.b(), ignoring the
 * clicked view.
 */
final class LoginRedirectListener4 implements View.OnClickListener {
    public static final LoginRedirectListener4 instance = new LoginRedirectListener4();

    @Override
    public final void onClick(View it) {
        // The two addFlags calls OR together, so their order does not matter.
        Intent intent = new Intent(b_2.b(), LoginActivity.class);
        intent.addFlags(65536);
        intent.addFlags(268435456);
        b_2.b().startActivity(intent);
    }
}
