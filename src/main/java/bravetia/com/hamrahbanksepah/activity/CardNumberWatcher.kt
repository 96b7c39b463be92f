/*
 * Shows and hides parts of the card-to-card form as the card number field changes, reading the
 * views through the activity's getters on every keystroke.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class CardNumberWatcher(private val activity: AccountToSepahCardActivity): TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // The title is shown on any change, then hidden again if the text is empty. Seventeen or
        // more characters shows OK. Below 15, the owner row, the third title and OK are removed.
        // At 15 or 16 they keep whatever state they had.
        activity.getTitle_2()!!.visibility = View.VISIBLE
        if (charSequence.toString().isEmpty()) {
            activity.getTitle_2()!!.visibility = View.INVISIBLE
        }
        if (charSequence.toString().length > 16) {
            activity.getBtnOK()!!.visibility = View.VISIBLE
        }
        if (charSequence.toString().length < 15) {
            activity.getRelDefultAcountOwner()!!.visibility = View.GONE
            activity.getTitleThree()!!.visibility = View.GONE
            activity.getBtnOK()!!.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
