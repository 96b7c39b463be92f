/*
 * Submits a card charge with each emitted string and the cached sequence; either being null
 * throws.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer

class NormalChargeSequenceObserver(private val activity: NormalChargeActivity) : Observer<String> {

    override fun onChanged(t: String?) {
        activity.submitCardCharge(t!!, BaseActivity.cacheViewModel.sequence.value!!)
    }

}
