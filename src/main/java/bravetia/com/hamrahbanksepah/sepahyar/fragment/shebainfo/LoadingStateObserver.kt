/*
 * Maps each loading value to the fragment: true calls showLoading and false calls hideLoading.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import androidx.lifecycle.Observer

internal class LoadingStateObserver(
    private val fragment: GetShebaInfoFragment
) : Observer<Boolean> {
    override fun onChanged(loading: Boolean) {
        if (loading) fragment.showLoading() else fragment.hideLoading()
    }
}
