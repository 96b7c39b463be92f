/*
 * Handles the charge list result: a successful response is cached in
 * BaseActivity.chargeListResponse and handed to the fragment to fill its amount lists, and an
 * unsuccessful one is ignored.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse

internal class ChargeListObserver(private val fragment: ChargeFragment) : Observer<ChargeListResponse> {
    override fun onChanged(chargeListResponse: ChargeListResponse?) {
        // The value must not be null, or the !! throws here.
        if (chargeListResponse!!.success) {
            BaseActivity.chargeListResponse = chargeListResponse
            val res = BaseActivity.chargeListResponse!!
            fragment.fillAmountLists(res)
        }
    }

}
