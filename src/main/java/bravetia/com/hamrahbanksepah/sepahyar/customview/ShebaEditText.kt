/*
 * Numeric input field for a Sheba number that shows the ir drawable at its end. Once
 * setListenerAndVPattern has supplied a ResultListener, it reports on each text change whether the
 * length is complete. Every constructor runs initialize, which loads the font from assets, sets
 * number input and installs the drawable.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import bravetia.com.hamrahbanksepah.R

class ShebaEditText : AppCompatEditText {
    internal var ir: Drawable? = null
    private lateinit var editTextValidationInterface: ResultListener

    constructor(context: Context) : super(context) {
        // initialize runs in the constructor body, after ir's initializer, so the loaded drawable
        // is not overwritten by null.
        initialize()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initialize()
    }

    constructor(context: Context, attr: AttributeSet, int: Int) : super(context, attr, int) {
        initialize()
    }

    private fun initialize() {
        val typeFace = Typeface.createFromAsset(this.context.assets, "IRANSansMobile_Medium_F.ttf")
        this.typeface = typeFace
        inputType = InputType.TYPE_CLASS_NUMBER
        ir = ResourcesCompat.getDrawable(resources, R.drawable.sepahyar_ir2, null)
        applyIrDrawable()

    }

    private fun applyIrDrawable() {
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ir, null)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter)
        // The check skips reporting until setListenerAndVPattern has run; before that, reading the
        // lateinit listener would throw.
        if (::editTextValidationInterface.isInitialized) {
            // a complete Sheba number has 24 characters
            if (s!!.length == 24) {
                editTextValidationInterface.onResult(true, "shebaNumber")
            } else {
                editTextValidationInterface.onResult(false, "shebaNumber")
            }
        }
    }

    fun setListenerAndVPattern(listener: ResultListener) {
        editTextValidationInterface = listener
    }
}
