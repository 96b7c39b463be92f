/*
 * Shows the title_contact label of a DirectChargeActivity while the watched text is non-empty and
 * hides it when the text becomes empty.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

class ContactTextWatcher(private val activity: DirectChargeActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Made visible first, then set to INVISIBLE for empty text; INVISIBLE keeps the label's
        // space in the layout.
        activity.findViewById<CTextView>(R.id.title_contact).visibility = View.VISIBLE
        if (charSequence.toString().length == 0) {
            activity.findViewById<CTextView>(R.id.title_contact).visibility = View.INVISIBLE
        }
    }
}
