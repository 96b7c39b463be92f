/*
 * On click, resends the code to the stored phone number, starts the countdown timer again and
 * resets the PIN view.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View

/**
 * Implementing the function type (View) -> Unit lets an instance be passed wherever a Kotlin click
 * lambda is expected.
 */
internal class ReceiveCodeClickListener(private val activity: ReceiveCodeActivity) : ((View) -> Unit) {
    override fun invoke(v: View) = onButtonClicked(v)
    private fun onButtonClicked(view: View) {
        ReceiveCodeActivity.resendCode(activity, ReceiveCodeActivity.getPhoneNumber(activity))
        ReceiveCodeActivity.getTimer(activity).start()
        ReceiveCodeActivity.resetPinView(activity)
    }
}
