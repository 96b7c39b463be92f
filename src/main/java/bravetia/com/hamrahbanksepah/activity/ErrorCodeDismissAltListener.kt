/*
 * When the dialog is dismissed, reads the JSON response held in the shared reference and, if its
 * message errorNumber is 104001, asks the owning callback's activity to show the login-again flow.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ErrorCodeDismissAltListener : DialogInterface.OnDismissListener {


    private var owner: SatnaMoneyTransferCallback
    private var responseRef: Ref.ObjectRef<Any?>


    constructor(
        owner: SatnaMoneyTransferCallback,

        responseRef: Ref.ObjectRef<Any?>
    ) {
        this.owner = owner

        this.responseRef = responseRef
    }
    override fun onDismiss(dialog: DialogInterface?) {
        // The reference is read at dismiss time, so it sees whatever response was stored by then.
        // A missing "message" or "errorNumber" key throws JSONException.
        if ((responseRef.element as JSONObject).getJSONObject("message")
                .getInt("errorNumber") == 104001
        ) {
            owner.activity.showLoginAgain()
        }


    }

}
