/*
 * When an error dialog from BillReportCallback is dismissed, opens LoginActivity without
 * animation. This happens only if the reply's message.errorNumber equals 104001, and other numbers
 * do nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import android.content.Intent
import app.AppContext
import org.json.JSONObject

class LoginRedirectOnDismissListener(private val owner: BillReportCallback, private val response: JSONObject) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // getJSONObject and getInt throw JSONException if message or errorNumber is missing.
        if (response.getJSONObject("message").getInt("errorNumber") == 104001) {
            val intent = Intent(AppContext.get(), LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            owner.activity.startActivity(intent)
        }
    }
}
