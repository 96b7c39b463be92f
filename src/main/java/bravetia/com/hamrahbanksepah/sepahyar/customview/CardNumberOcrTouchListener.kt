/*
 * Makes the end icon of a CardNumberEditText act as a button: releasing a touch inside the icon's
 * strip either reports the field's name through edittextClickInterface, while ocrShown is set, or
 * empties the text.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

class CardNumberOcrTouchListener : View.OnTouchListener {
    private val editText: CardNumberEditText

    constructor(editText: CardNumberEditText) {
        this.editText = editText
    }


    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        if (editText.compoundDrawablesRelative[2] != null) {

            // true when the touch lands on the end drawable
            val clearBounds = if (editText.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                event.x < editText.paddingStart + editText.ocrDrawable!!.intrinsicWidth
            else
                event.x > editText.width - editText.paddingEnd - editText.ocrDrawable!!.intrinsicWidth

            if (!clearBounds)
                return false

            event.action

            if (event.action == KeyEvent.ACTION_UP) {
                if (editText.ocrShown) {
                    editText.edittextClickInterface.onValue(editText.name)
                } else {
                    editText.setText("")
                }

                return true
            }


        }

        return false
    }
}
