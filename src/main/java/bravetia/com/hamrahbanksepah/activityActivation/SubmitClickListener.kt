/*
 * Handles a submit click by asking the activity, through showBirthDateOptions, to present its
 * birth-date options.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View

class SubmitClickListener internal constructor(private val activity: EnterPersonalDataActivity) : (View) -> Unit {

    override operator fun invoke(view: View) {
        onClick(view)
    }

    private fun onClick(view: View) {
        EnterPersonalDataActivity.showBirthDateOptions(activity)
    }
}
