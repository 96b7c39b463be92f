/*
 * Delayed step of RrnObserver: sets the cache view model's action title to the response's rrn, and
 * throws if the response is null.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity

import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse

internal class RrnPostRunnable(private val parent: RrnObserver, private val response: GetRRNResponse?) : Runnable {
    override fun run() {
        val vm = SepahYarMainActivity.getCacheViewModel(parent.activity);
        vm.actionTitle.value = response!!.rrn
    }
}
