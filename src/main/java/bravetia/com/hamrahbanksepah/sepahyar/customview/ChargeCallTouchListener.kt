/*
 * Makes the end icon of a ChargeTextView a dial button: a press inside the icon's strip calls dial
 * with the view's operator and code, and the release there is consumed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

class ChargeCallTouchListener : View.OnTouchListener {
    private val chargeView: ChargeTextView

    constructor(chargeView: ChargeTextView) {
        this.chargeView = chargeView
    }


    override fun onTouch(view: View?, event: MotionEvent): Boolean {

        if (chargeView.compoundDrawablesRelative[2] != null) {

            // true when the touch lands on the end drawable
            val clearBounds = if (chargeView.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                event.x < chargeView.paddingStart + chargeView.call!!.intrinsicWidth
            else
                event.x > chargeView.width - chargeView.paddingEnd - chargeView.call!!.intrinsicWidth

            if (!clearBounds)
                return false

            // KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN share the value 0; dialing happens
            // on press, while the press itself still returns false and goes on to the view's own
            // handling.
            if (event.action == KeyEvent.ACTION_DOWN)
                chargeView.dial(chargeView.operator!!, chargeView.code)

            if (event.action == KeyEvent.ACTION_UP) {
                return true
            }


        }

        return false
    }
}
