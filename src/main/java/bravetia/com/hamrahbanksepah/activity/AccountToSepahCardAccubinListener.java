/*
 * Opens the AccubinActivity scanning screen when the view is clicked, passing the activity's
 * getAccConfigs() settings and request code 100.
 */
package bravetia.com.hamrahbanksepah.activity;

import android.view.View;

import com.renlelin.accubin.AccubinActivity;

final class AccountToSepahCardAccubinListener implements View.OnClickListener {
    final AccountToSepahCardActivity AccountToSepahCardActivity_this;

    AccountToSepahCardAccubinListener(AccountToSepahCardActivity AccountToSepahCardActivity) {
        this.AccountToSepahCardActivity_this = AccountToSepahCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // The result comes back to this activity's onActivityResult under request code 100, so the
        // code checked there must match.
        this.AccountToSepahCardActivity_this.startActivityForResult(AccubinActivity.getIntent(this.AccountToSepahCardActivity_this, "YOUR_ACCUBIN_LICENSE_KEY", this.AccountToSepahCardActivity_this.getAccConfigs()), 100);
    }
}
