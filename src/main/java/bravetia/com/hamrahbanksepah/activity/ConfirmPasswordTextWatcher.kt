/*
 * Shows the confirm-field label while the confirm password field holds text and hides it when the
 * text becomes empty; only onTextChanged does any work.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class ConfirmPasswordTextWatcher(val activity: ChangeUserPassesActivity) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // The label is made visible first and then switched to INVISIBLE for empty text, so it
        // follows every edit.
        activity.confirmFieldLabel!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty()) {
            activity.confirmFieldLabel!!.visibility = View.INVISIBLE
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int,
                                   count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }

}
