/*
 * When an RRN response arrives, copies the current sequence from shetab7ViewModel into the cache
 * view model. After 300 ms, RrnPostRunnable shows the RRN as the action title. Throws if no
 * sequence response is present yet.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity

import android.os.Handler
import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse

internal class RrnObserver(val activity: SepahYarMainActivity) : Observer<GetRRNResponse> {
    override fun onChanged(response: GetRRNResponse?) {
        val vm = SepahYarMainActivity.getCacheViewModel(activity);
        val sequenceData = SepahYarMainActivity.shetab7ViewModel.sequenceLiveData
        val sequenceResponse = sequenceData.value!!
        vm.sequence.value = sequenceResponse.sequence;
        Handler().postDelayed(RrnPostRunnable(this, response), 300)
    }
}
