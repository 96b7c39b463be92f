/*
 * Shows and hides SatnaMoneyTransferActivity's labels as the watched text changes. Only
 * onTextChanged does any work.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SatnaAmountTextWatcher(private val activity: SatnaMoneyTransferActivity) : TextWatcher {

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Text shorter than accountNumberLength hides linBank and title4. Reaching that length
        // does not show them again here.
        if (charSequence.toString().length < activity.accountNumberLength) {
            activity.linBank.visibility = View.INVISIBLE
            activity.title4.visibility = View.INVISIBLE
        }
        // title2 shows for any non-empty text. One character shows it, and clearing the field
        // hides it.
        activity.title2.visibility = View.VISIBLE
        if (charSequence.toString().length == 0)
            activity.title2.visibility = View.INVISIBLE
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {

    }
}
