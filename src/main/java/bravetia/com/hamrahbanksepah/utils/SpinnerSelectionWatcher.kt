/*
 * Forces a spinner to a fixed choice whenever the user edits a linked text field.
 */
package bravetia.com.hamrahbanksepah.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import ir.hamsaa.RtlMaterialSpinner

class SpinnerSelectionWatcher(private val editText: EditText, private val spinner: RtlMaterialSpinner) : TextWatcher {

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Runs on every keystroke, deletion or paste, so any edit resets the spinner to index 2
        // even if the user had picked another item.
        this.spinner.setSelection(2)

    }
}
