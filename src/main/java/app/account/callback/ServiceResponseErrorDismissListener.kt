/*
 * Runs when a ServiceResponseCallback error dialog closes. It reads the stored reply's error
 * number, and for 104001 it asks the callback's fragment activity, cast to BaseActivity, to show
 * the login-again prompt.
 */
package app.account.callback

import android.content.DialogInterface
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import org.json.JSONObject

class ServiceResponseErrorDismissListener(private val callback: ServiceResponseCallback, private val responseRef: JSONObject) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        if (responseRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            (callback.fragment.activity as BaseActivity).showLoginAgain()
        }
    }
}
