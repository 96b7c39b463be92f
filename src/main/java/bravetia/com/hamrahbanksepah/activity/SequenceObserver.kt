package bravetia.com.hamrahbanksepah.activity

import android.os.Handler
import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.GetRRNResponse

internal class SequenceObserver : Observer<GetRRNResponse> {

    override fun onChanged(response: GetRRNResponse) {
        try {
            BaseActivity
                .requestModel()
                .sequenceLiveData()
                .value = BaseActivity
                .sequenceModel()
                .sequenceResponseLiveData()!!
                .value!!
                .sequence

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
