package bravetia.com.hamrahbanksepah.activity

import android.util.Log
import co.infinum.goldfinger.Goldfinger
import io.reactivex.observers.DisposableObserver

/**
 * Hands each fingerprint result of the login-again prompt to its BaseActivity.
 */
class BaseGoldfingerObserver(private val activity: BaseActivity) : DisposableObserver<Goldfinger.Result>() {
    override fun onNext(result: Goldfinger.Result) {
        BaseActivity.forwardFingerprintResult(activity, result)
    }

    override fun onError(e: Throwable) {
        Log.e("Exception", e.message, e)
    }

    override fun onComplete() {
    }
}
