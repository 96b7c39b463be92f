/*
 * On click, calls ContactUsActivity's static callSendEmail with the captured activity; the clicked
 * view is ignored, so any view it is set on runs the same email action.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class ContactUsCallClickListener implements View.OnClickListener {
    final ContactUsActivity ContactUsActivity_this;

    ContactUsCallClickListener(ContactUsActivity ContactUsActivity) {
        this.ContactUsActivity_this = ContactUsActivity;
    }

    @Override
    public final void onClick(View view) {
        ContactUsActivity.callSendEmail(this.ContactUsActivity_this);
    }
}
