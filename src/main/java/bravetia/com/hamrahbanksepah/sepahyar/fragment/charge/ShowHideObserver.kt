/*
 * Toggles the fragment's loading indicator: true shows it and false hides it, the same as
 * ProgressObserver.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import androidx.lifecycle.Observer

internal class ShowHideObserver(private val fragment: ChargeFragment) : Observer<Boolean> {
    override fun onChanged(b: Boolean) {
        if (b) {
            fragment.showLoading()
        } else {
            fragment.hideLoading()
        }
    }
}
