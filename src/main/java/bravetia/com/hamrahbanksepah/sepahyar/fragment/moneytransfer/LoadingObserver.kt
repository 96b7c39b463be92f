/*
 * Mirrors a Boolean loading state onto step one: true shows its loading indicator, false hides it,
 * null throws.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import androidx.lifecycle.Observer

internal class LoadingObserver(private val stepOne: CardToCardFragmentStepOne) : Observer<Boolean> {

    @Override
    override fun onChanged(t: Boolean?) {
        if (t!!)
            stepOne.showLoading()
        else
            stepOne.hideLoading()
    }

}
