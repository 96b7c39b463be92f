/*
 * When a report error dialog closes, this reads the stored response's message.errorNumber and, for
 * one code, asks the activity to show the login again.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

class AccountReportDismissListener(private val context: AccountReportCallback, private val data: JSONObject) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Error 104001 sends the user back to the login screen
        if (data.getJSONObject("message")
                .getInt("errorNumber") == 104001
        ) {
            context.activity.showLoginAgain()
        }
    }

}
