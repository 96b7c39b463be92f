/*
 * Numeric password field with the app font and a trailing eye icon. It starts masked and shows the
 * hide icon. PasswordToggleTouchListener gets this view and the typeface, and switches icons
 * through showShowIcon and showHideIcon. An EmptyTextWatcher is also attached.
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

class PasswordEditText : AppCompatEditText {
    internal var sepahyar_hide: Drawable? = null
    internal var sepahyar_show: Drawable? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    internal fun showShowIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, sepahyar_show, null)
    }

    internal fun showHideIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, sepahyar_hide, null)
    }


    private fun initView() {
        val type = Typeface.createFromAsset(context.assets, "IRANSansMobile_Medium_F.ttf")
        typeface = type
        // Together these flags give a digit keyboard and mask the typed characters.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        sepahyar_hide = ResourcesCompat.getDrawable(this.resources, R.drawable.sepahyar_hide, null)
        sepahyar_show = ResourcesCompat.getDrawable(this.resources, R.drawable.sepahyar_show, null)

        // The hide icon comes first so that it matches the masked input type set above.
        showHideIcon()

        // Password input types can switch a TextView to a monospace face, so the typeface is
        // passed along with the view.
        setOnTouchListener(PasswordToggleTouchListener(this, type))

        addTextChangedListener(EmptyTextWatcher())


    }

}
