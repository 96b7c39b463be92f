/*
 * Shows ChargeReportFragment's loading state on true and hides it on false; a null value throws at
 * the !!.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import androidx.lifecycle.Observer

internal class LoadingObserver(private val fragment: ChargeReportFragment) : Observer<Boolean> {

    override fun onChanged(aBoolean: Boolean?) {
        if (aBoolean!!) {
            fragment.showLoading()
        } else {
            fragment.hideLoading()
        }
    }
}
