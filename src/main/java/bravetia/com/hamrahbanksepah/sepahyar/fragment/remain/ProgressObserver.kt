/*
 * Shows the balance fragment's loading indicator while the observed flag is true and hides it when
 * false.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import androidx.lifecycle.Observer

internal class ProgressObserver(private val fragment: SepahyarSepahCardRemain) : Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        if (t)
            fragment.showLoading()
        else
            fragment.hideLoading()
    }
}
