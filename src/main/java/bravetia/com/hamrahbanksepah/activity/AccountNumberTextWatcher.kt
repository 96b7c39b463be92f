/*
 * Toggles a title view from the field's text on every change and keeps no state of its own.
 */
package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * The destination account field's title shows only while the field holds text.
 */
class AccountNumberTextWatcher(private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Clearing the last character hides it again; INVISIBLE keeps its layout space.
        activity.title2View.visibility = if (charSequence.isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {}
}
