package app.account.destination;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import app.AppContext;

/**
 * Stateless shared instance; it starts LoginActivity via the context from AppContext.get(), ignoring the
 * clicked view.
 */
final class AddDestinationCardLoginRedirectListener implements View.OnClickListener {
    public static final AddDestinationCardLoginRedirectListener instance = new AddDestinationCardLoginRedirectListener();

    @Override
    public final void onClick(View it) {
        // The two addFlags calls OR together, so their order does not matter.
        Intent intent = new Intent(AppContext.get(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }
}
