/*
 * When the removal error dialog closes, tells the fragment's listener it is done if the reply
 * carried one specific error number.
 */
package account.dialogs

import android.content.DialogInterface
import org.json.JSONObject

class RemoveAccountErrorDismissListener(private val owner: RemoveAccountCallback, private val response: JSONObject) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // error 104001 is passed on to the host listener
        if (response.getJSONObject("message").getInt("errorNumber") == 104001){
            owner.fragment.listener.onDone()
        }
    }
}
