/*
 * RxJava Action that, when run, makes ReceiveCodeActivity's resend-code group visible and then
 * calls ActivationFlowHelper.onResendAvailable with that activity.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View
import androidx.constraintlayout.widget.Group
import io.reactivex.functions.Action
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper

private class ResendEnabledAction(private val activity: ReceiveCodeActivity) : Action {
    override fun run() {
        activity.findViewById<Group>(R.id.resendCodeGroup).visibility = View.VISIBLE
        ActivationFlowHelper.onResendAvailable(activity)
    }
}
