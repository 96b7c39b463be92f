/*
 * Shows ContactUsActivity's title3View while the watched field holds text and hides it once the
 * field is empty. Only onTextChanged does any work.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class ContactUsSecondTextWatcher(private val activity: ContactUsActivity) :
        TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        activity.title3View!!.visibility = View.VISIBLE
        // INVISIBLE keeps the label's space in the layout, so clearing the field does not shift
        // the form.
        if (charSequence.toString().length == 0) {
            activity.title3View!!.visibility = View.INVISIBLE
        }
    }

    override fun afterTextChanged(editable: Editable) {}

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
}
