/*
 * Shared, stateless click listener. It opens LoginActivity from the context returned by
 * AppContext.get(), whatever view was clicked.
 */
package app.account.destination;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import app.AppContext;

final class LoginRedirectListener implements View.OnClickListener {
    public static final LoginRedirectListener instance = new LoginRedirectListener();

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(AppContext.get(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Starting an activity from a non-Activity context requires NEW_TASK. NO_ANIMATION
        // suppresses the transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }
}
