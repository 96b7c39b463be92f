/*
 * Forwards each loading flag to the fragment, showing the loading indicator on true and hiding it
 * on false.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import androidx.lifecycle.Observer

internal class LoadingStateObserver(private val fragment: BillInfoFragment) : Observer<Boolean> {
    override fun onChanged(isLoading: Boolean) {
        if (isLoading) fragment.showLoading() else fragment.hideLoading()
    }

}
