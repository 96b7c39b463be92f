/*
 * Attached to the charge screen's card field, where only afterTextChanged acts.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** Shows the card field's title while the field holds a number. */
class CardNumberVisibilityWatcher(private val activity: ChargeWithCardInLogin) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // INVISIBLE, not GONE, keeps the title's room, so the form does not shift when typing
        // starts or the field is cleared.
        activity.getCardTitle()!!.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
