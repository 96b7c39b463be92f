/*
 * Sends any click to the login screen in a new task with no transition animation.
 */
package app.account.destination;

import android.content.Intent;
import android.view.View;

import bravetia.com.hamrahbanksepah.activity.LoginActivity;
import app.AppContext;

/**
 * Stateless singleton; it opens LoginActivity from AppContext.get()'s context, and the clicked view is
 * ignored.
 */
final class OperationLoginRedirectListener implements View.OnClickListener {
    public static final OperationLoginRedirectListener instance = new OperationLoginRedirectListener();

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(AppContext.get(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK is needed because startActivity is called on a context that may not be an
        // Activity, where Android rejects starts without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }
}
