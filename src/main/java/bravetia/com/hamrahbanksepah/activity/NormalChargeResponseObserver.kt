/*
 * Observes the charge list reply. A successful one is cached in the shared
 * BaseActivity.chargeListResponse and loaded into the amount lists; otherwise an error dialog
 * shows.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse

class NormalChargeResponseObserver(private val activity: NormalChargeActivity) : Observer<ChargeListResponse> {

    override fun onChanged(t: ChargeListResponse?) {
        if (t!!.success) {
            BaseActivity.chargeListResponse = t
            activity.loadAmountLists(BaseActivity.chargeListResponse!!)
        } else {
            activity.showErrorDialog(t)
        }
    }

}
