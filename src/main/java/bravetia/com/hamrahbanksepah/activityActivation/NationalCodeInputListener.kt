/*
 * Listens to national-code text from EnterPersonalDataActivity as a (String) -> Unit callback, and
 * invoke only forwards to onNationalCodeEntered. Input of exactly ten characters is checked with
 * isValidNationalCode. An invalid code shows a long toast. A valid code clears the activation flow
 * and opens the birth-date options.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper
import bravetia.com.hamrahbanksepah.utils.validation.isValidNationalCode
import common.ui.toast.ToastMaker

internal class NationalCodeInputListener(private val activity: EnterPersonalDataActivity) : Function1<String, Unit> {

    override fun invoke(it: String) {
        onNationalCodeEntered(it)
    }

    /**
     * Input of any other length, including an empty string or more than ten characters, is ignored
     * with no feedback.
     */
    fun onNationalCodeEntered(it: String) {
        // A national code is checked once all 10 digits are entered
        if (it.length == 10) {
            if (!isValidNationalCode(it)) {
                ToastMaker.makeText(
                    activity,
                    activity.getString(R.string.enter_correct_national_code),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                ActivationFlowHelper.clearFlow(activity)
                EnterPersonalDataActivity.showBirthDateOptions(activity)
            }
        }
    }
}
