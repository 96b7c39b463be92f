package bravetia.com.hamrahbanksepah.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a card-number field in groups of four digits with dashes ("6037-9912-3456-7890") while it
 * is typed, Persian digits included; the cursor goes to the end.
 */
class DashSeparatorWatcher(private val editText: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val formatted = StringUtil.keepDigits(StringUtil.toEnglishDigits(s.toString())).chunked(4).joinToString("-")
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
