/*
 * Provides a span that draws and measures text with a given Typeface object rather than a family
 * name. Both paint hooks apply the same font, so measured widths match the drawn text.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, newType: Typeface) :
    TypefaceSpan(family) {

    private val typeface: Typeface = newType

    private fun applyTypeface(paint: Paint, tf: Typeface) {
        var oldStyle: Int = 0
        paint.typeface?.let {
            oldStyle = it.style
        }
        val fake: Int
        // Style bits the old font had but the new one lacks are faked. An old BOLD_ITALIC font
        // with a NORMAL new font gives 3, so both fake bold and the skew are set. With no old
        // typeface, nothing is faked.
        fake = oldStyle and tf.style.inv()
        if ((fake and Typeface.BOLD) != 0) {
            paint.isFakeBoldText = true
        }

        if ((fake and Typeface.ITALIC) != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = tf
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
