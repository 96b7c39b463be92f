/*
 * On a click, posts an IdHolder carrying the notification message's id to the default EventBus,
 * leaving the handling to subscribers of that event type.
 */
package app.ui.share;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import bravetia.com.hamrahbanksepah.utils.events.IdHolder;
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage;

final class ShareReceiptClickListener implements View.OnClickListener {
    final NotificationMessage receipt;

    @Override
    public final void onClick(View view) {
        // The id is read from the message at click time and wrapped in a new holder for each post.
        IdHolder idHolder = new IdHolder(receipt.getId());
        EventBus.getDefault().post(idHolder);
    }

    ShareReceiptClickListener(NotificationMessage receipt) {
        this.receipt = receipt;
    }
}
