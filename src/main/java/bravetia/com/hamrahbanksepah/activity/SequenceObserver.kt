/*
 * On each new GetRRNResponse, copies the current sequence from shetab7ViewModel into
 * cacheViewModel. After a 300 ms delay it then runs an RrnResponseRunnable with that response. The
 * companion holds one shared instance.
 */
package bravetia.com.hamrahbanksepah.activity

import android.os.Handler
import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse

internal class SequenceObserver : Observer<GetRRNResponse> {

    override fun onChanged(response: GetRRNResponse) {
        try {
            BaseActivity
                .cacheViewModel
                .sequence
                .value = BaseActivity
                .shetab7ViewModel
                .sequenceLiveData
                .value!!
                .sequence

            // If sequenceLiveData has no value, !! throws before this post; the runnable is never
            // scheduled and the error is only printed.
            Handler().postDelayed(RrnResponseRunnable(response),300)
        }

        catch (ex : Exception){
            ex.printStackTrace()
        }
    }


    companion object {
        val instance = SequenceObserver()
    }
}
