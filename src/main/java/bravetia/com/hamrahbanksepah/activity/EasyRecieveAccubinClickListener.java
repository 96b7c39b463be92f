/*
 * Click listener that launches AccubinActivity, built with a license key string and the activity's
 * getConfiguration result, and waits for its result.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import com.renlelin.accubin.AccubinActivity;

final class EasyRecieveAccubinClickListener implements View.OnClickListener {
    final EasyRecieveActivity activity;

    EasyRecieveAccubinClickListener(EasyRecieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The result comes back to EasyRecieveActivity's onActivityResult with request code 100,
        // which that handler must match.
        activity.startActivityForResult(AccubinActivity.getIntent(activity, "YOUR_ACCUBIN_LICENSE_KEY", activity.getConfiguration()), 100);
    }
}
