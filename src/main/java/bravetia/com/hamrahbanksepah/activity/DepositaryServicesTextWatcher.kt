/*
 * Watches a text field on the depositary services screen. It shows the subtitle while there is
 * text and enables the next button only for inputs of 10 to 13 characters.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import bravetia.com.hamrahbanksepah.R

class DepositaryServicesTextWatcher(private val activity: DepositaryServicesActivity) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        activity.subtitleView!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty()) {
            activity.subtitleView!!.visibility = View.INVISIBLE
        }
        // Under 10 characters the button is greyed and disabled; 10 to 13 enable it with the
        // bordered style.
        if (charSequence.toString().length < 10) {
            activity.nextButton!!.setBackgroundDrawable(activity.resources.getDrawable(R.drawable.background_round_corner_gray_2_b_border_backgray))
            activity.nextButton!!.isEnabled = false
        } else if (charSequence.toString().length in 10..13) {
            activity.nextButton!!.isEnabled = true
            activity.nextButton!!.setBackgroundDrawable(activity.resources.getDrawable(R.drawable.custom_button_round_rect_border))
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }
}
