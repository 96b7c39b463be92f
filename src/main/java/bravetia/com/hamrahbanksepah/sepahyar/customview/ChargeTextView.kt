/*
 * Text view with a trailing call icon. It builds a USSD charge string for a mobile operator and
 * hands a call intent to Dexter's CALL_PHONE permission check. initView sets the font, digit
 * input, a 19-character cap and the ChargeCallTouchListener. setActivity must run before dial,
 * because Dexter is given that activity.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.karumi.dexter.Dexter
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType

class ChargeTextView : AppCompatTextView {
    internal var call: Drawable? = null
    internal var activity: Activity? = null
    internal var operator: String? = null
    /**
     * code starts as an empty string, while operator starts as null.
     */
    internal var code = ""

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

        inputType = InputType.TYPE_CLASS_NUMBER
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(19)
        filters = FilterArray

        call = ResourcesCompat.getDrawable(this.resources, R.drawable.sepahyar_call, null)

        showCallIcon()



        setOnTouchListener(ChargeCallTouchListener(this))

    }

    private fun showCallIcon() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, call, null)
    }

    @SuppressLint("MissingPermission")
    fun dial(operator: String, code: String) {
        val intent = Intent(Intent.ACTION_CALL)

        // USSD charge code of the given operator
        val number = when (operator) {
            // The operator is compared as a string with the OperatorType names, and any other
            // value throws IllegalArgumentException before permission is asked. For example, code
            // 1234 gives "*140*%231234%23" for HAMRAHEAVAL and "*141*1234%23" for IRANCELL, since
            // # is percent-encoded to survive the tel: URI.
            OperatorType.HAMRAHEAVAL.toString() -> "*140*" + Uri.encode("#") + code + Uri.encode("#")
            OperatorType.RIGHTEL.toString() -> "*141*" + code + Uri.encode("#")
            OperatorType.IRANCELL.toString() -> "*141*" + code + Uri.encode("#")
            OperatorType.TALIYA.toString() -> "*140*" + code + Uri.encode("#")
            else -> throw java.lang.IllegalArgumentException("Check Input vars Please")
        }

        intent.data = Uri.parse("tel:$number")


        // dial does not start the call itself; the intent goes to ChargePermissionListener along
        // with the permission result.
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(ChargePermissionListener(this, intent)).check()


    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setCode(code: String) {
        this.code = code
    }

    fun setOperator(operator: String) {
        this.operator = operator
    }

}
