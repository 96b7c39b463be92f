package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Steps of the activation screens: whenever the flow moves on (to the next screen, to a picker or
 * to the resend option), the soft keyboard of the current screen is closed first.
 */
object ActivationFlowHelper {

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    @JvmStatic
    fun clearFlow(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun markCompleted(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun moveToNext(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun prepareNavigation(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun onResendAvailable(activity: Activity) = hideKeyboard(activity)
}
