/*
 * Opens the messages screen on click when a "cid" preference is stored, and otherwise shows a long
 * info toast with the show_messages_toast text.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import common.ui.toast.ToastMaker

internal class ShowMessagesClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(view: View?) {

        // Only the presence of the stored value is checked; it is neither decrypted nor validated
        // here.
        if (PreferenceHelper.getString(AppContext.get(), "cid") != null) {
            val intent = Intent(activity, MessagesActivity::class.java)
            // The flag starts MessagesActivity without a transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(intent)
        } else {
            ToastMaker.info(activity, activity.getString(R.string.show_messages_toast), Toast.LENGTH_LONG).show()

        }

    }


}
