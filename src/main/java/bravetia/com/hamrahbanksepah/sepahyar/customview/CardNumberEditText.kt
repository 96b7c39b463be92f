/*
 * Card number field with the app font, digit input and a 19-character cap. Its trailing icon is
 * either an OCR icon or a clear icon. CardNumberOcrTouchListener and CardNumberTextWatcher work on
 * this view through its internal fields and the showClearIcon, showOcrIcon and hideIcons helpers,
 * while ocrShown records which icon was last set. The validation and click listeners are only
 * stored here, for those helpers to use.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher

class CardNumberEditText : AppCompatEditText {
    internal var ocrDrawable: Drawable? = null
    internal var clearDrawable: Drawable? = null
    internal var editTextValidationInterface: ResultListener? = null
    /**
     * This is lateinit, so reading it before setClickListener runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var edittextClickInterface: StringListener
    internal var ocrShown = true
    lateinit var name: String
        private set

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun setListenerAndVPattern(listener: ResultListener) {
        this.editTextValidationInterface = listener
    }

    fun setClickListener(listener: StringListener, name: String) {
        this.edittextClickInterface = listener

        this.name = name
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        val type = Typeface.createFromAsset(context.assets, "IRANSansMobile_Medium_F.ttf")
        typeface = type

        // DashSeparatorWatcher is added before CardNumberTextWatcher, so it is notified of each
        // change first.
        addTextChangedListener(DashSeparatorWatcher(this))
        inputType = InputType.TYPE_CLASS_NUMBER
        textSize = 12f


        val FilterArray = arrayOfNulls<InputFilter>(1)
        // The limit counts every character in the field, including anything DashSeparatorWatcher
        // writes, not only the digits typed.
        FilterArray[0] = InputFilter.LengthFilter(19)
        filters = FilterArray

        ocrDrawable = ResourcesCompat.getDrawable(this.resources, R.drawable.sepahyar_ocr_2, null)
        clearDrawable = ResourcesCompat.getDrawable(this.resources, R.drawable.sepahyar_close, null)

        showOcrIcon()

        setOnTouchListener(CardNumberOcrTouchListener(this))

        addTextChangedListener(CardNumberTextWatcher(this))

    }

    internal fun showClearIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearDrawable, null)
        ocrShown = false
    }

    internal fun showOcrIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ocrDrawable, null)
        ocrShown = true
    }

    /**
     * ocrShown is not changed here, so after hiding it still reports the icon that was shown
     * before.
     */
    internal fun hideIcons() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

}
