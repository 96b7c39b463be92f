/*
 * A horizontal row of four single-digit numeric EditTexts for entering a four-digit code. Each
 * constructor runs setupViews, which gives the fields equal quarters of the row, focuses the first
 * one, asks for the soft keyboard and attaches text watchers. The watchers move focus forward when
 * a field gets a digit and back when it is cleared. Any non-empty change in the fourth field sends
 * the joined text of all four fields to the CodeListener. setCode stores a code in value and
 * forwards it to the same listener, so setCodeObjectListener must be called before either path
 * runs or the force-unwrap throws.
 */
package bravetia.com.hamrahbanksepah.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import app.text.watcher.addOnTextChangedListener

class PinView : LinearLayout {
    interface CodeListener {
        fun onCodeChanged(code: String)
    }

    /**
     * These initializers run after the super constructor and before each constructor body, so the
     * fields exist when setupViews adds them.
     */
    private val firstDigit = EditText(context)
    private val secondDigit = EditText(context)
    private val thirdDigit = EditText(context)
    private val fourthDigit = EditText(context)
    private var codeListener: CodeListener? = null
    /**
     * Only setCode updates this; typing into the fields leaves it unchanged.
     */
    var value = ""

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setupViews()
    }

    fun setCode(code: String) {
        value = code
        codeListener!!.onCodeChanged(code)
    }

    fun setCodeObjectListener(listener: CodeListener) {
        codeListener = listener
    }

    fun setItemsBackground(drawable: Drawable) {
        firstDigit.background = drawable
        secondDigit.background = drawable
        thirdDigit.background = drawable
        fourthDigit.background = drawable
    }

    private fun setupViews() {
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        weightSum = 1f
        orientation = HORIZONTAL
        addView(firstDigit)
        addView(secondDigit)
        addView(thirdDigit)
        addView(fourthDigit)
        firstDigit.gravity = Gravity.CENTER_HORIZONTAL
        secondDigit.gravity = Gravity.CENTER_HORIZONTAL
        thirdDigit.gravity = Gravity.CENTER_HORIZONTAL
        fourthDigit.gravity = Gravity.CENTER_HORIZONTAL
        firstDigit.inputType = InputType.TYPE_CLASS_NUMBER
        secondDigit.inputType = InputType.TYPE_CLASS_NUMBER
        thirdDigit.inputType = InputType.TYPE_CLASS_NUMBER
        fourthDigit.inputType = InputType.TYPE_CLASS_NUMBER
        // One filter array is shared by all four fields; LengthFilter(1) keeps each field to a
        // single character.
        val filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(1))
        firstDigit.filters = filters
        secondDigit.filters = filters
        thirdDigit.filters = filters
        fourthDigit.filters = filters
        // Zero width with weight 0.25 against weightSum 1 gives each field a quarter of the row;
        // the margins are in pixels.
        val params = LinearLayout.LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT,
            .25f
        )
        params.setMargins(10, 10, 10, 10)
        firstDigit.layoutParams = params
        secondDigit.layoutParams = params
        thirdDigit.layoutParams = params
        fourthDigit.layoutParams = params
        firstDigit.requestFocus()
        val mInput = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInput.showSoftInput(
            firstDigit,
            InputMethodManager.SHOW_IMPLICIT
        )
        attachListeners()
    }

    // Moves focus forward on input and back on deletion; the last digit reports the full code
    private fun attachListeners() {
        // The first field only moves forward, since there is no earlier field to return to.
        firstDigit.addOnTextChangedListener { s ->
            if (s?.length == 1) {
                secondDigit.requestFocus()
            }
        }
        secondDigit.addOnTextChangedListener { s ->
            if (s?.length == 1) {
                thirdDigit.requestFocus()
            }
            if (s?.length == 0) {
                firstDigit.requestFocus()
            }
        }
        thirdDigit.addOnTextChangedListener { s ->
            if (s?.length == 1) {
                fourthDigit.requestFocus()
            }
            if (s?.length == 0) {
                secondDigit.requestFocus()
            }
        }
        fourthDigit.addOnTextChangedListener { s ->
            if (s?.length == 0) {
                thirdDigit.requestFocus()
            } else {
                // Example: digits 1, 2, 3, 4 report "1234"; empty earlier fields add nothing, so
                // the reported code can be shorter than four characters.
                codeListener!!.onCodeChanged("" + firstDigit.text + secondDigit.text + thirdDigit.text + fourthDigit.text)
            }
        }
    }
}
