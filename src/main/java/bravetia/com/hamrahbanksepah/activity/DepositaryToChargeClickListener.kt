package bravetia.com.hamrahbanksepah.activity

import android.view.View

/**
 * Opens the charge sheet (navigator) for the account on screen; its rows come back to the activity
 * as onCharge3Clicked (normal charge) and onCharge4Clicked (direct charge).
 */
internal class DepositaryToChargeClickListener(private val activity: DepositaryServicesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.navigator.show(activity.supportFragmentManager, "DepositaryBottomSheetCharge")
    }
}
