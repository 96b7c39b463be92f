package bravetia.com.hamrahbanksepah.utils

import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/*** A lifecycle-aware observable that sends only new updates after subscription.     */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set on every setValue and cleared by the first delivery, so each value reaches an observer
     * at most once. Re-subscribing does not replay it.
     */
    @JvmField internal val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // All wrapped observers share the single pending flag, so only the first to run receives
        // each value.
        if (hasObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, SingleEventObserver(this, observer))
    }

    /**
     * postValue ends up calling setValue on the main thread, so posted values also set the flag.
     */
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

        // ******************************************** companion object ********************************************

    companion object {
        private const val TAG = "SingleLiveEvent"
    }



    internal class SingleEventObserver<T>(
        private val singleLiveEvent: SingleLiveEvent<T>,
        private val observer: Observer<in T>
    ) : Observer<T> {
        override fun onChanged(t: T?) {
            // The atomic check-and-clear keeps a value from being delivered twice.
            if (singleLiveEvent.pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }
}
