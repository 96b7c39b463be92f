/*
 * Makes the end icon of a PasswordEditText a show/hide switch for a numeric password. A press
 * inside the icon's strip flips inputType between hidden and plain numbers, reapplies the stored
 * typeface and swaps the icon through showShowIcon or showHideIcon. The release there is consumed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.graphics.Typeface
import android.text.InputType
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

class PasswordToggleTouchListener : View.OnTouchListener {
    private val editText: PasswordEditText
    private val typeface: Typeface

    constructor(editText: PasswordEditText, typeface: Typeface) {
        this.editText = editText
        this.typeface = typeface
    }


    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        if (editText.compoundDrawablesRelative[2] != null) {

            // true when the touch lands on the end drawable
            val clearBounds = if (editText.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                // The strip width always comes from sepahyar_hide, whichever icon is shown at the
                // time.
                event.x < editText.paddingStart + editText.sepahyar_hide!!.intrinsicWidth
            else
                event.x > editText.width - editText.paddingEnd - editText.sepahyar_hide!!.intrinsicWidth

            if (!clearBounds)
                return false

            if (event.action == KeyEvent.ACTION_DOWN) {
                // toggles between a hidden numeric password and visible digits
                if (editText.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                    editText.inputType = InputType.TYPE_CLASS_NUMBER
                    // Reapplying the typeface keeps the field's font, since changing inputType can
                    // replace it.
                    editText.typeface = typeface
                    editText.showShowIcon()
                } else if (editText.inputType == InputType.TYPE_CLASS_NUMBER) {
                    editText.typeface = typeface
                    editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    editText.showHideIcon()
                }
            }


            if (event.action == KeyEvent.ACTION_UP) {
                return true
            }


        }

        return false
    }
}
