/*
 * Watches the mobile number field on the contact-us screen. It shows the second title view unless
 * the text is empty, and puts a prefix ahead of the first typed character.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ContactUsPhoneTextWatcher(
    private val activity: ContactUsActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.title2View!!.visibility = View.VISIBLE
        if (s.toString().isEmpty()) {
            activity.title2View!!.visibility = View.INVISIBLE
        }
        // Prefixes "98" once the first character has been typed.
        if (s.toString().length == 1 && count > before) {
            activity.mobileEdit!!.setText("98" + activity.mobileEdit!!.text.toString())
            activity.mobileEdit!!.setSelection(activity.mobileEdit!!.text.length)
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
