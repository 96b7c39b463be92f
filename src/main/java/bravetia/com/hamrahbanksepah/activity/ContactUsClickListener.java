/*
 * On click, hands the captured activity to ContactUsActivity's static callDialPhone; the tapped
 * view is ignored, so any view it is set on triggers the same call.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class ContactUsClickListener implements View.OnClickListener {
    final ContactUsActivity ContactUsActivity_this;

    ContactUsClickListener(ContactUsActivity ContactUsActivity) {
        this.ContactUsActivity_this = ContactUsActivity;
    }

    @Override
    public final void onClick(View view) {
        ContactUsActivity.callDialPhone(this.ContactUsActivity_this);
    }
}
