/*
 * Makes the end icon of an EditTextWithValidation a clear button: releasing a touch inside the
 * icon's strip empties the text and consumes the event.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

class ValidationClearTouchListener : View.OnTouchListener {
    private val editText: EditTextWithValidation

    constructor(editText: EditTextWithValidation) {
        this.editText = editText
    }


    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        if (editText.compoundDrawablesRelative[2] != null) {

            // true when the touch lands on the end drawable
            val y = if (editText.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                // The strip's width comes from clearIcon, not from the drawable at index 2.
                event.x < editText.paddingStart + editText.clearIcon!!.intrinsicWidth
            else
                event.x > editText.width - editText.paddingEnd - editText.clearIcon!!.intrinsicWidth
            if (!y)
                return false

            event.action

            // KeyEvent.ACTION_UP equals MotionEvent.ACTION_UP (1); a press in the strip returns
            // false, so only the release clears the text.
            if (event.action == KeyEvent.ACTION_UP) {
                editText.setText("")
                return true
            }


        }

        return false
    }
}
