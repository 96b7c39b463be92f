/*
 * Gives Retrofit callbacks one shared failure handler that shows a connection-error toast, so
 * subclasses implement only onResponse.
 */
package bravetia.com.hamrahbanksepah.retrofit.base

import app.AppContext
import common.ui.toast.ToastMaker
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R

abstract class BaseCallback<T : Any> : Callback<T> {

    override fun onFailure(call: Call<T>?, t: Throwable?) {
        ToastMaker.makeText(AppContext.get(), AppContext.get().resources.getString(R.string.connection_error),
            0).show()
    }
}
