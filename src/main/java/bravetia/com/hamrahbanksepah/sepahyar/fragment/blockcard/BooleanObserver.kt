/*
 * Maps the view model's loading flag onto the fragment's loading indicator: true shows it and
 * false hides it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.blockcard

import androidx.lifecycle.Observer

class BooleanObserver(val fragment: BlockCardFargment) : Observer<Boolean> {
    override fun onChanged(aBoolean: Boolean) {
        if (aBoolean) {
            fragment.showLoading()
        } else {
            fragment.hideLoading()
        }
    }
}
