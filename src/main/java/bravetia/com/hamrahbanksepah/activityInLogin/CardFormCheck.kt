package bravetia.com.hamrahbanksepah.activityInLogin

import android.app.Activity
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

/**
 * The card form checks of the before-login screens, in order: a 16-digit card number, then the
 * second PIN, CVV2 and expiry filled in. A null argument is a field the form does not have. The
 * first problem is shown as a toast and false returned.
 */
internal fun cardFormIsComplete(activity: Activity, card: String?, pin: String?, cvv: String?, expiry: String?): Boolean {
    val message = when {
        card != null && StringUtil.removeDashes(card).length != 16 -> R.string.wrong_card2
        listOf(pin, cvv, expiry).any { it != null && it.isEmpty() } -> R.string.wrong_input
        else -> return true
    }
    ToastMaker.error(activity.applicationContext, activity.getString(message), Toast.LENGTH_SHORT).show()
    return false
}
