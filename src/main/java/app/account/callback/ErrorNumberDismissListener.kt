/*
 * When a dialog is dismissed, asks the hosting BaseActivity to show login again if the stored
 * error number is 104001. Any other number does nothing.
 */
package app.account.callback

import android.content.DialogInterface
import bravetia.com.hamrahbanksepah.activity.BaseActivity

class ErrorNumberDismissListener(private val callback: ShetabMessageObserver, private val errorRef: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        if (errorRef == 104001) {
            (callback.fragment.activity as BaseActivity).showLoginAgain()
        }
    }
}
