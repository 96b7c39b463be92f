package app.text.watcher

import android.text.Editable
import android.text.TextWatcher

/** Hands the text on to the action after each change; nothing happens before or during one. */
class AfterTextChangedListener(private val afterTextChanged: (String) -> Unit) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) = afterTextChanged(editable.toString())
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
