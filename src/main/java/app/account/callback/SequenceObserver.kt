/*
 * Forwards each emitted string to sendShetabCardInfoRequest, together with the current sequence in
 * BaseActivity.cacheViewModel. The sequence must already be set, or the !! throws.
 */
package app.account.callback

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.activity.BaseActivity

class SequenceObserver(
    private val fragment: AddDestinationShetabCardFragment
) : Observer<String>{
    override fun onChanged(inputSource: String) {
        val sequence = BaseActivity.cacheViewModel.sequence.value
        fragment.sendShetabCardInfoRequest(inputSource, sequence!!)
    }
}
