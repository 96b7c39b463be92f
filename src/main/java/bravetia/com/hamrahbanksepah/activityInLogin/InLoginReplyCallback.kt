package bravetia.com.hamrahbanksepah.activityInLogin

import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.activity.BaseActivity

/**
 * The reply to a request of a before-login screen ([ReplyCallback], with the screen's own cipher):
 * a successful reply goes whole to [success].
 */
open class InLoginReplyCallback<T>(
    activity: BaseActivity,
    loading: LoadingDialog?,
    keepDialog: (ErrorDialog2) -> Unit,
    private val success: (JSONObject) -> Unit
) : ReplyCallback<T>(activity, activity.encryptor, loading, keepDialog) {

    override fun onSuccess(reply: JSONObject) = success(reply)
}
