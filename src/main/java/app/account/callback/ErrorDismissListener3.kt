package app.account.callback

import android.content.DialogInterface
import org.json.JSONObject

class ErrorDismissListener3(
    private val fragment: CardAddedCallback,
    private val responseRef: JSONObject
) :
    DialogInterface.OnDismissListener {

    /**
     * Only error number 104001 dismisses the owner's listener. Any other number leaves it open.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        if (responseRef.getJSONObject("message").getInt("errorNumber") == 104001) {
            fragment.fragment.listener.onDone()
        }
    }
}
