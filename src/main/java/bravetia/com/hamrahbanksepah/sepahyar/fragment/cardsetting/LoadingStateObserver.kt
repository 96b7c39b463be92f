/*
 * Maps a loading flag to the fragment's indicator: true calls showLoading, false calls
 * hideLoading.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import androidx.lifecycle.Observer

internal class LoadingStateObserver<T>(private val fragment: AddCardFragment) :
    Observer<Boolean> {
    override fun onChanged(isSuccess: Boolean) {
        if (isSuccess) {
            fragment.showLoading()
        } else {
            fragment.hideLoading()
        }
    }
}
