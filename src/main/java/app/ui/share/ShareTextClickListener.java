/*
 * Shares a notification by passing its title, its message body and one timestamp string to the
 * adapter's shareMessage when clicked.
 */
package app.ui.share;

import android.view.View;

import bravetia.com.hamrahbanksepah.utils.StringUtil;
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage;

final class ShareTextClickListener implements View.OnClickListener {
    final MessageAdapter listener;
    final NotificationMessage receipt;

    @Override
    public final void onClick(View view) {
        // Timestamp is the compact date and the formatted time joined by two spaces, so date text
        // D and time text T give "D  T".
        listener.shareMessage(receipt.getTitle(), receipt.getMessage(), StringUtil.formatCompactDate(receipt.getDate()) + "  " + StringUtil.formatTime(receipt.getTime()));
    }

    ShareTextClickListener(MessageAdapter listener, NotificationMessage receipt) {
        this.listener = listener;
        this.receipt = receipt;
    }
}
