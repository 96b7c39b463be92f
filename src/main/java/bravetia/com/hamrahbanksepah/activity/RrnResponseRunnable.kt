package bravetia.com.hamrahbanksepah.activity

import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse

/**
 * Publishes the RRN after the sequence, so observers see the sequence first.
 */
internal class RrnResponseRunnable(private val response: GetRRNResponse) : Runnable {
    override fun run() {
        BaseActivity.cacheViewModel.rrn.value = response.rrn
    }
}
