/*
 * When a dialog in the change-user-passes flow is dismissed, starts LoginActivity using the
 * Activity returned by ChangeUserPassesCallback.getActivity.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Redirects to the login page.
 */
final class LoginRedirectDismissListener implements DialogInterface.OnDismissListener {
    final ChangeUserPassesCallback host;

    LoginRedirectDismissListener(ChangeUserPassesCallback host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The same getActivity result serves as both the Intent's context and the launcher, and
        // the flag below suppresses the screen transition animation.
        Intent intent = new Intent(this.host.getActivity(), LoginActivity.class);
        // Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.addFlags(65536);
        this.host.getActivity().startActivity(intent);
    }
}
