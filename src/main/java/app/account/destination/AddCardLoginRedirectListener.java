package app.account.destination;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import app.AppContext;

/**
 * Stateless shared instance; it launches LoginActivity using the context from AppContext.get(), not the
 * clicked view.
 */
final class AddCardLoginRedirectListener implements View.OnClickListener {
    public static final AddCardLoginRedirectListener instance = new AddCardLoginRedirectListener();

    @Override
    public final void onClick(View it) {
        // Both flags are ORed in, so the addFlags order is irrelevant.
        Intent intent = new Intent(AppContext.get(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }
}
