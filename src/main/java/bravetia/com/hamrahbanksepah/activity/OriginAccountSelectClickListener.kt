package bravetia.com.hamrahbanksepah.activity

import android.view.View

/**
 * Opens the list of the user's own and saved destination accounts to pick the destination from.
 */
class OriginAccountSelectClickListener(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showAccountSelection()
    }
}
