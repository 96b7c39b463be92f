/*
 * On click, passes the captured activity to DirectChargeActivity's static
 * triggerContactsPermission; the tapped view is ignored, so every view it is attached to does the
 * same.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class DirectChargeClickListener implements View.OnClickListener {
    final DirectChargeActivity DirectChargeActivity_this;

    DirectChargeClickListener(DirectChargeActivity DirectChargeActivity) {
        this.DirectChargeActivity_this = DirectChargeActivity;
    }

    @Override
    public final void onClick(View view) {
        DirectChargeActivity.triggerContactsPermission(this.DirectChargeActivity_this);
    }
}
