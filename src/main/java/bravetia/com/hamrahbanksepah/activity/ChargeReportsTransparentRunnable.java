/*
 * Runnable that sets the background of the linResult LinearLayout in ChargeReportsActivity to the
 * transparent color resource; it touches views, so it must run on the UI thread.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.widget.LinearLayout;

import app.ViewIds;
import bravetia.com.hamrahbanksepah.R;

final class ChargeReportsTransparentRunnable implements Runnable {
    final ChargeReportsActivity activity;


    ChargeReportsTransparentRunnable(ChargeReportsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((LinearLayout) activity.findViewById(ViewIds.linResult)).setBackgroundColor(activity.getResources().getColor(R.color.transparent));
    }
}
