/*
 * When the IBAN inquiry's error dialog closes, asks the activity to show the login-again prompt
 * only if the stored reply's errorNumber is 104001; any other number just lets the dialog close.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class IbanInquiryDismissListener(
    private val callback: IbanInquiryCallback,
    private val response: Ref.ObjectRef<JSONObject>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (response.element.getJSONObject("message").getInt("errorNumber") == 104001)
            callback.activity.showLoginAgain()
    }

}
