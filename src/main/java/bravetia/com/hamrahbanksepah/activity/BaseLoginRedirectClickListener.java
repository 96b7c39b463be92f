/*
 * Click listener that starts LoginActivity through the wrapped BaseActivity, ignoring the clicked
 * view.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.Intent;
import android.view.View;

import app.AppContext;

/**
 * Navigates to the Login activity.
 */
final class BaseLoginRedirectClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseLoginRedirectClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The Intent is built with the application context from AppContext.get() but started
        // through the activity, so FLAG_ACTIVITY_NEW_TASK is not needed.
        Intent intent = new Intent(AppContext.get(), LoginActivity.class);
        // Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(65536);
        this.activity.startActivity(intent);
    }
}
