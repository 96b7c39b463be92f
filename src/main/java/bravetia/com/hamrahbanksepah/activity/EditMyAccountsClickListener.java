/*
 * On click, calls EditMyAccountsActivity's static openInfoPopup with the captured activity; the
 * view that was clicked plays no part.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class EditMyAccountsClickListener implements View.OnClickListener {
    final EditMyAccountsActivity EditMyAccountsActivity_this;

    EditMyAccountsClickListener(EditMyAccountsActivity EditMyAccountsActivity) {
        this.EditMyAccountsActivity_this = EditMyAccountsActivity;
    }

    @Override
    public final void onClick(View v) {
        EditMyAccountsActivity.openInfoPopup(this.EditMyAccountsActivity_this);
    }
}
