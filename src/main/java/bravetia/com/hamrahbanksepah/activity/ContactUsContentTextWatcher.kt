/*
 * Shows the activity's title5 view whenever the content text is non-empty and hides it again when
 * the text is cleared; only onTextChanged does any work. INVISIBLE keeps the view's space, so the
 * layout does not shift.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class ContactUsContentTextWatcher(private val activity: ContactUsActivity) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        ContactUsActivity.getTitle5View(activity)!!.setVisibility(View.VISIBLE)

        if (s.toString().isEmpty()) {
            ContactUsActivity.getTitle5View(activity)!!.setVisibility(View.INVISIBLE)
        }
    }

    override fun afterTextChanged(s: Editable) {

    }
}
