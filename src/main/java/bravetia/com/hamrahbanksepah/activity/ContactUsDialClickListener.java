/*
 * On click, asks the captured activity to sendSms, passing the activity as context, an empty
 * string and the fixed number string shown, the same on every click.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class ContactUsDialClickListener implements View.OnClickListener {
    final ContactUsActivity ContactUsActivity_this;

    ContactUsDialClickListener(ContactUsActivity ContactUsActivity) {
        this.ContactUsActivity_this = ContactUsActivity;
    }

    @Override
    public final void onClick(View view) {
        this.ContactUsActivity_this.sendSms(this.ContactUsActivity_this, "", "30009999");
    }
}
