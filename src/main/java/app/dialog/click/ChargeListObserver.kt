/*
 * Singleton observer that stores a charge list reply in BaseActivity's static field only when it
 * reports success, so failed replies leave the earlier one in place.
 */
package app.dialog.click

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse

object ChargeListObserver : Observer<ChargeListResponse?> {

    override fun onChanged(chargeListResponse: ChargeListResponse?) {
        if (chargeListResponse!!.success) {
            BaseActivity.chargeListResponse = chargeListResponse
        }
    }

}
