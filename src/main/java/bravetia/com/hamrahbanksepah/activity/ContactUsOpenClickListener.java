/*
 * Click handler that asks the captured activity to open its map via openMap; the clicked view is
 * not used.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class ContactUsOpenClickListener implements View.OnClickListener {
    final ContactUsActivity ContactUsActivity_this;

    ContactUsOpenClickListener(ContactUsActivity ContactUsActivity) {
        this.ContactUsActivity_this = ContactUsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.ContactUsActivity_this.openMap();
    }
}
