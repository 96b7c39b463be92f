package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import androidx.lifecycle.Observer

internal class BooleanObserver(private val fragment: CardToCardFragmentStepTwo) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        if (it!!) {
            fragment.showLoading()
        } else {
            fragment.hideLoading()
        }
    }
}
