/*
 * Shows the activity's payIdTitle label while the watched field has text and hides it once the
 * field is empty; only onTextChanged does any work.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ClearButtonTextWatcher (private val activity: GetBillReportActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        activity.payIdTitle!!.visibility = View.VISIBLE
        if (s.toString().isEmpty()) {
            activity.payIdTitle!!.visibility = View.INVISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

}
