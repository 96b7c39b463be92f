/*
 * Text watcher that shows the current field's label while its input has text and hides it when
 * empty.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ChangeUserPassesTextWatcher(private val activity: ChangeUserPassesActivity) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {

    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Made visible first, then hidden again for empty text, so the label follows every edit.
        activity.currentFieldLabel!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty())
            activity.currentFieldLabel!!.visibility = View.INVISIBLE
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

}
