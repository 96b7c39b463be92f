/*
 * Edit text with the app font and a clear icon that shows while the text is non-empty. On each
 * change the whole text is matched, ignoring case, against the regex given to setValidation, and
 * the result is sent to the listener with the stored state string. ValidationClearTouchListener
 * handles touches.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import java.util.regex.Pattern
import bravetia.com.hamrahbanksepah.R

class EditTextWithValidation : AppCompatEditText {
    /**
     * The default pattern is a single space, which matches only text that is exactly one space.
     */
    private var pattern = " "
    internal var clearIcon: Drawable? = null
    private lateinit var editTextValidationInterface: ResultListener
    private var state = ""

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val type = Typeface.createFromAsset(context.assets, "IRANSansMobile_Medium_F.ttf")
        typeface = type
        clearIcon = ResourcesCompat.getDrawable(this.resources, R.drawable.sepahyar_close, null)


        setOnTouchListener(ValidationClearTouchListener(this))


    }

    private fun showClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearIcon, null)

    }

    private fun hideClearIcon() {

        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (text.isNullOrEmpty()) {
            hideClearIcon()

        } else {
            showClearIcon()
        }
        try {
            // The pattern is compiled again on every change. An invalid pattern, or a listener not
            // yet set by setValidation, throws into the catch below, and then no result is sent.
            val p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
            val m = p.matcher(text)
            // matches() needs the whole text to fit: for example, \d{4} accepts 1234 but rejects
            // 12345.
            editTextValidationInterface.onResult(m.matches(), state)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setValidation(listener: ResultListener, pattern: String, state: String) {
        this.editTextValidationInterface = listener
        this.pattern = pattern
        this.state = state
    }
}
