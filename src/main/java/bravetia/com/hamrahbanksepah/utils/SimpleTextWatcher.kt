package bravetia.com.hamrahbanksepah.utils

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that does nothing; subclasses override the callbacks they need. */
open class SimpleTextWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
