/*
 * Observes the charge-list response. On success it caches the response in the static
 * BaseActivity.chargeListResponse and fills the activity's amount options. Otherwise it shows the
 * response as an error.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse

internal class DirectChargeListObserver<T>(private val activity: DirectChargeActivity) : Observer<ChargeListResponse?> {
    override fun onChanged(chargeListResponse: ChargeListResponse?) {
        // A null emission throws here because of !!.
        if (chargeListResponse!!.success) {
            BaseActivity.chargeListResponse = chargeListResponse
            activity.populateAmounts(BaseActivity.chargeListResponse!!)
        } else
            activity.showErrorDialog(chargeListResponse)
    }
}
