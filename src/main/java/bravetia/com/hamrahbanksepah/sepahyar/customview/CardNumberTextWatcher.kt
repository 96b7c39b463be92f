/*
 * Reacts to every edit of a CardNumberEditText in two ways: it reports completeness to the
 * validation listener, if one is set, and it switches the end icon, showing the clear icon while
 * text exists and the ocr icon when the text is empty.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.text.Editable
import android.text.TextWatcher

class CardNumberTextWatcher : TextWatcher {
    private val editText: CardNumberEditText

    constructor(editText: CardNumberEditText) {
        this.editText = editText
    }


    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (editText.editTextValidationInterface != null) {
            // a complete card number with separators has 19 characters
            if (s.length == 19) {
                editText.editTextValidationInterface!!.onResult(true, "cardNumber")
            } else {
                editText.editTextValidationInterface!!.onResult(false, "cardNumber")
            }
        }
        if (s.isNotEmpty()) {
            editText.hideIcons()
            editText.showClearIcon()
        } else
            editText.showOcrIcon()
    }

}
