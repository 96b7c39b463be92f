/*
 * Implements all three TextWatcher callbacks as no-ops, so attaching it reacts to no text change
 * at all.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.text.Editable
import android.text.TextWatcher

class EmptyTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

}
