/*
 * Click handler that resets the activity's card list via resetCardListAfterTransaction; the
 * clicked view is not consulted, so any view it is attached to triggers the same reset.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

final class AccountToSepahCardOriginClickListener implements View.OnClickListener {
    final AccountToSepahCardActivity AccountToSepahCardActivity_this;

    AccountToSepahCardOriginClickListener(AccountToSepahCardActivity AccountToSepahCardActivity) {
        this.AccountToSepahCardActivity_this = AccountToSepahCardActivity;
    }

    @Override
    public final void onClick(View view) {
        this.AccountToSepahCardActivity_this.resetCardListAfterTransaction();
    }
}
