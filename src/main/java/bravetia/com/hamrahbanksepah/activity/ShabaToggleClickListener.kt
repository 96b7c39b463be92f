/*
 * On click, loads destination accounts when the activity's state is exactly "shabaTwo" and submits
 * the account info in any other state.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

class ShabaToggleClickListener(private val activity: DepositaryServicesActivity) :
    android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.state == "shabaTwo")
            activity.loadDestinationAccounts()
        else
            activity.submitAccountInfo()
    }

}
