/*
 * Moves from the splash screen to activation by starting ActivationInitActivity and finishing the
 * splash activity.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.content.Intent;

import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity;

final class SplashToActivationRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashToActivationRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity.getApplicationContext(), ActivationInitActivity.class);
        activity.startActivity(intent);
        // finish() takes the splash screen off the back stack, so pressing Back from activation
        // does not return to it.
        activity.finish();
    }
}
