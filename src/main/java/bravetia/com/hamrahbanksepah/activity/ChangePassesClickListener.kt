/*
 * Validates the change-username, change-password or change-static-password form of
 * ChangeUserPassesActivity when its button is clicked, and calls the activity's submitChange with
 * the same mode once the form passes. Each click reads the activity's three input fields afresh,
 * so the listener keeps no state beyond the activity and the mode. The mode decides what each
 * field holds: in mode 0 oldValueInput and newValueInput hold usernames and confirmPasswordInput
 * holds a password. In the other modes all three hold passwords, and newValueInput is the new one
 * that the confirmation field must repeat.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Checks the inputs for the chosen mode and shows only the first failing rule as a toast. It calls
 * submitChange only when every check passes. The three input fields must be set, or the !!
 * accesses throw.
 */
class ChangePassesClickListener(private val activity: ChangeUserPassesActivity, private val mode: Int) : View.OnClickListener {

    // mode 0: username, 1: password, 2: static password
    override fun onClick(v: View) {
        // The branch conditions run top to bottom and the first true one wins, so the order of the
        // checks sets which message the user sees. Any mode other than 0, 1 or 2 matches no
        // branch, and the click then does nothing.
        when (mode) {
            // The new username must be 8 to 16 characters, alphanumeric, not start with a digit
            // and differ from the old value. Then confirmPasswordInput is checked as a password of
            // 8 to 16 characters that isSafeText accepts. This mode has no check that the
            // confirmation equals the new username.
            0 -> when {
                // Emptiness is tested before length so that an empty field gets the "enter"
                // message. Length 0 would also meet the minimum-length test on the next line.
                activity.newValueInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_username), Toast.LENGTH_SHORT).show()
                // The accepted range is 8 to 16 characters inclusive: a length of 7 stops here,
                // and 17 stops on the next line.
                activity.newValueInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.username_length_min), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.username_length_max), Toast.LENGTH_SHORT).show()
                !StringUtil.isAlphanumeric(activity.newValueInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.username_roll), Toast.LENGTH_SHORT).show()
                // Indexing [0] cannot go out of range here, because any input that reaches this
                // line has at least 8 characters. For example, "1abcdefg" passes the alphanumeric
                // check but stops here with the same message.
                activity.newValueInput!!.text.toString()[0].isDigit() -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.username_roll), Toast.LENGTH_SHORT).show()
                // The comparison is exact string equality, so values that differ only in letter
                // case count as different.
                activity.oldValueInput!!.text.toString() == activity.newValueInput!!.text.toString() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_username_error), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.password_length_min), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.password_length_max), Toast.LENGTH_SHORT).show()
                !StringUtil.isSafeText(activity.confirmPasswordInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.pass_roll), Toast.LENGTH_SHORT).show()
                else -> activity.submitChange(mode)
            }
            // In password mode the old password, the new one and the confirmation are each checked
            // in turn, with the empty, 8-to-16-length and isSafeText rules.
            1 -> when {
                activity.oldValueInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
                activity.oldValueInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.password_length_min), Toast.LENGTH_SHORT).show()
                activity.oldValueInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.password_length_max), Toast.LENGTH_SHORT).show()
                !StringUtil.isSafeText(activity.oldValueInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.pass_roll), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.password_length_min), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.password_length_max), Toast.LENGTH_SHORT).show()
                !StringUtil.isSafeText(activity.confirmPasswordInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.pass_roll), Toast.LENGTH_SHORT).show()
                // The old and new passwords are compared only after both have passed their length
                // checks.
                activity.oldValueInput!!.text.toString() == activity.newValueInput!!.text.toString() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_pass_error), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.enter_password), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.password_length_min), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.password_length_max), Toast.LENGTH_SHORT).show()
                // The confirmation must match the new password character for character, or
                // enter_pass_error2 is shown.
                activity.confirmPasswordInput!!.text.toString() != activity.newValueInput!!.text.toString() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_pass_error2), Toast.LENGTH_SHORT).show()
                !StringUtil.isSafeText(activity.confirmPasswordInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.pass_roll), Toast.LENGTH_SHORT).show()
                else -> activity.submitChange(mode)
            }
            // In static password mode each field must be 8 to 16 characters that isDigitsOnly
            // accepts, and there is no isSafeText check.
            2 -> when {
                activity.oldValueInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_staticpass), Toast.LENGTH_SHORT).show()
                activity.oldValueInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.staticpass_length_min), Toast.LENGTH_SHORT).show()
                activity.oldValueInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_length_max), Toast.LENGTH_SHORT).show()
                // For example, "12345678" passes, while "1234567a" stops here with
                // staticpass_roll.
                !StringUtil.isDigitsOnly(activity.oldValueInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_roll), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_staticpass), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.staticpass_length_min), Toast.LENGTH_SHORT).show()
                activity.newValueInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_length_max), Toast.LENGTH_SHORT).show()
                !StringUtil.isDigitsOnly(activity.confirmPasswordInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_roll), Toast.LENGTH_SHORT).show()
                // Reached only after both the old and new values have passed the empty and length
                // checks. An unchanged static password is rejected here.
                activity.oldValueInput!!.text.toString() == activity.newValueInput!!.text.toString() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_staticpass_error), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.isEmpty() -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.enter_staticpass), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.length < 8 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_length_min), Toast.LENGTH_SHORT).show()
                activity.confirmPasswordInput!!.text.length > 16 -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_length_max), Toast.LENGTH_SHORT).show()
                // A confirmation that differs from the new static password stops here, even if it
                // is made of valid digits.
                activity.confirmPasswordInput!!.text.toString() != activity.newValueInput!!.text.toString() -> ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.enter_staticpass_error2), Toast.LENGTH_SHORT).show()
                !StringUtil.isDigitsOnly(activity.confirmPasswordInput!!.text.toString()) -> ToastMaker.error(activity.applicationContext, activity.getString(R.string.staticpass_roll), Toast.LENGTH_SHORT).show()
                else -> activity.submitChange(mode)
            }
        }
    }
}
