/*
 * When the error dialog from CardResponseCallback closes, asks the user to log in again if the
 * parsed response held error number 104001.
 */
package app.account.callback

import android.content.DialogInterface
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import org.json.JSONObject

internal class CardErrorDismissListener(
        private val callback: CardResponseCallback,
        private val responseRef: JSONObject
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        if (responseRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            (callback.presenter.activity as BaseActivity).showLoginAgain()
        }
    }
}
