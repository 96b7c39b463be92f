/*
 * Shows the step-two loading indicator on true and hides it on false; a null value throws.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import androidx.lifecycle.Observer

class LoadingStateObserver(private val stepTwo: PayingTheBillsStepTwo) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        if (it!!)
            stepTwo.showLoading()
        else
            stepTwo.hideLoading()

    }
}
