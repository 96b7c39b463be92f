package bravetia.com.hamrahbanksepah.activity

import io.reactivex.functions.Action

/**
 * Ends the two-second window of the double back press: the next press only warns again.
 */
class ContactUsTimerFinishListener(private val activity: ContactUsActivity) : Action {
    override fun run() {
        activity.backPressedOnce = false
    }
}
