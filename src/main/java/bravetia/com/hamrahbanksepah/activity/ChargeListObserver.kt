/*
 * Caches successful charge-list responses in BaseActivity; failed ones keep the old cache, and a
 * null value throws.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse

object ChargeListObserver : Observer<ChargeListResponse> {
    override fun onChanged(list: ChargeListResponse?) {
        if (list!!.success)
            BaseActivity.chargeListResponse = list
    }
}
