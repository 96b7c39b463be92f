/*
 * Closes the activity's loginAgainDialog when the observed value is true; false and null do
 * nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer

class LoadingDismissObserver<T>(private val activity: BaseActivity) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        if (it == true)
            activity.loginAgainDialog!!.dismiss()
    }

}
