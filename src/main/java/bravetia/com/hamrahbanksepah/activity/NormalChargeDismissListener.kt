package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

/**
 * On dismiss of a charge error, error code 104001 reruns login. Other codes do nothing.
 */
class NormalChargeDismissListener(private val activity: NormalChargeActivity, private val json: JSONObject) : DialogInterface.OnDismissListener {

    constructor(owner: NormalChargeCallback, json: JSONObject) : this(owner.activity, json)

    override fun onDismiss(dialog: DialogInterface) {
        if (json.getJSONObject("message").getInt("errorNumber") == 104001) {
            activity.showLoginAgain()
        }
    }
}
