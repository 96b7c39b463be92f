/*
 * Shows the mobile field's title label of ContactUsActivity only while that field has text.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ContactUsMobileTextWatcher(private val activity: ContactUsActivity): TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        ContactUsActivity.getTitle4View(activity)!!.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the label's space, so the form does not shift.
        if (s.toString().isEmpty()) {
            ContactUsActivity.getTitle4View(activity)!!.visibility = View.INVISIBLE
        }
    }

}
