/*
 * When an IBAN inquiry error dialog is dismissed, reads the error number from the stored JSON and
 * sends the user to login again for 104001.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import org.json.JSONObject

internal class ErrorDismissListener7(private val ibanInquiryCallback2: IbanInquiryCallback, private val errorRef: JSONObject) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // getJSONObject and getInt throw JSONException if "message" or "errorNumber" is missing.
        val errorNumber = this.errorRef.getJSONObject("message").getInt("errorNumber")

        if (errorNumber == 104001) {
            ibanInquiryCallback2.activity.showLoginAgain()
        }
    }
}
