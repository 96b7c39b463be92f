/*
 * Edit text that sets the IRANSansMobile_Medium_F.ttf font from assets in each constructor, so
 * views built from XML and from code look the same.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class NormalEditText : AppCompatEditText {


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * The font file is loaded again for each new view, and createFromAsset throws if the asset is
     * missing.
     */
    private fun initView() {
        val type = Typeface.createFromAsset(context.assets, "IRANSansMobile_Medium_F.ttf")
        typeface = type
    }
}
