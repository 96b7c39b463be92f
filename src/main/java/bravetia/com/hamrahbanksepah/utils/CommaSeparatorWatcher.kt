package bravetia.com.hamrahbanksepah.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an amount field in thousands groups ("1,250,000") while it is typed, Persian digits
 * included; the cursor goes to the end.
 */
class CommaSeparatorWatcher(private val editText: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val formatted = StringUtil.addThousandsSeparators(StringUtil.keepDigits(StringUtil.toEnglishDigits(s.toString())))
        if (formatted != s.toString()) {
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
