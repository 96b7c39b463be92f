package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.Toast
import common.ui.toast.ToastMaker
import org.json.JSONObject

/** The block reply: the bank's message that the card is blocked is shown. */
class BlockCallback<T>(private val activity: CardBlockingActivity) :
    ReplyCallback<T>(activity, activity.requestFactory, activity.loadingDialog, { activity.setCallback(it) }) {
    override fun onSuccess(reply: JSONObject) {
        ToastMaker.success(
            activity.applicationContext, reply.getJSONObject("message").getString("description"), Toast.LENGTH_LONG
        ).show()
    }
}
