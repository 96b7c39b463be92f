/*
 * Shows the activity's newFieldLabel while the watched field holds text and hides it when the
 * field is empty. Only onTextChanged does any work.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class NewValueWatcher(private val activity: ChangeUserPassesActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // The label is shown first and hidden only for empty text, so it ends INVISIBLE exactly
        // when the length is 0.
        activity.newFieldLabel!!.visibility = View.VISIBLE
        if (charSequence.toString().length == 0) {
            activity.newFieldLabel!!.visibility = View.INVISIBLE
        }
    }
}
