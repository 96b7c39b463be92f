/*
 * Kotlin extensions that register a lambda on any EditText as a text watcher, wrapped in
 * AfterTextChangedListener or TextChangeListener.
 */
package app.text.watcher

import android.widget.EditText

fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(AfterTextChangedListener(afterTextChanged))
}

fun EditText.addOnTextChangedListener(onTextChanged: (String) -> Unit) {
    addTextChangedListener(TextChangeListener(onTextChanged))
}
