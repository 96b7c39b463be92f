/*
 * Checks the contact form in a fixed order and submits it only when every check passes. Each
 * failed check shows one error toast and stops there, so the user sees only the first problem. On
 * success, the activity is passed to the static callSubmitAdvice of ContactUsActivity.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class ContactSubmitListener(private val activity: ContactUsActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.subjectEdit!!.text.length == 0) {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.subject_error), Toast.LENGTH_SHORT).show()
        } else if (activity.originAccountSpinner.selectedItemPosition == 0) {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.comment_type_error), Toast.LENGTH_SHORT).show()
        } else if (activity.emailEdit!!.text.length == 0) {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.email_format_error), Toast.LENGTH_SHORT).show()
        } else if (activity.mobileEdit!!.text.length == 0 || activity.mobileEdit!!.text.toString().length != 12) {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.phone_error), Toast.LENGTH_SHORT).show()
        } else if (!activity.mobileEdit!!.text.toString().startsWith("98")) {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.phone_error2), Toast.LENGTH_SHORT).show()
        } else if (activity.contentEdit!!.text.length == 0) {
            ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.comment_error), Toast.LENGTH_SHORT).show()
        } else {
            ContactUsActivity.callSubmitAdvice(activity)
        }
    }
}
