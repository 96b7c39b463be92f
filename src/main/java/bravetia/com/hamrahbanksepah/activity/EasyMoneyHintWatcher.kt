/*
 * Toggles titleFiveText on the money transfer activity: it is visible whenever the watched field
 * holds text and INVISIBLE, with its space kept, when the field is empty.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class EasyMoneyHintWatcher(private val activity: EasyMoneyTransferActrivity) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        // Set visible first; the empty check then overrides it, so the label always matches the
        // text after each change.
        activity.titleFiveText.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty())
            activity.titleFiveText.visibility = View.INVISIBLE

    }

    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

}
