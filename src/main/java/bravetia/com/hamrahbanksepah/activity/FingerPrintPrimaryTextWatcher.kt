/*
 * Shows title2 while the watched field has text and hides it once the field is empty; INVISIBLE
 * keeps its space, so the layout does not shift.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class FingerPrintPrimaryTextWatcher(private val activity: FingerPrintActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        activity.title2!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty()) {
            activity.title2!!.visibility = View.INVISIBLE
        }
    }

}
