/*
 * When an error dialog closes, shows the owning activity's login-again screen if the stored
 * reply's error number is 104001.
 */
package app.account.callback

import android.content.DialogInterface
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import org.json.JSONObject

class CardAddErrorDismissListener(
    private val fragment: CardAddCallback,
    private val responseRef: JSONObject
) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (responseRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            (fragment.owner.activity as BaseActivity).showLoginAgain()
        }
    }
}
