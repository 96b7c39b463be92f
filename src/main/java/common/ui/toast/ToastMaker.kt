/*
 * Builds Toasts whose view is swapped for a rounded, padded TextView. Each public method only
 * picks a colour constant and hands it to styled, which does all the work.
 */
package common.ui.toast

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast

/**
 * The styled toasts: a Toast whose background colour tells the kind (error red, info blue,
 * success green, warning amber, plain dark grey), white text.
 */
object ToastMaker {
    /**
     * Colours are packed ARGB. toInt() is needed because hex literals this large are Longs in
     * Kotlin, and the conversion keeps their bit pattern.
     */
    private const val ERROR = 0xFFD32F2F.toInt()
    private const val INFO = 0xFF1976D2.toInt()
    private const val SUCCESS = 0xFF388E3C.toInt()
    private const val WARNING = 0xFFFFA000.toInt()
    private const val NORMAL = 0xFF353A3E.toInt()

    @JvmStatic fun makeText(context: Context, message: CharSequence, duration: Int): Toast = styled(context, message, duration, NORMAL)
    @JvmStatic fun error(context: Context, message: CharSequence, duration: Int): Toast = styled(context, message, duration, ERROR)
    @JvmStatic fun info(context: Context, message: CharSequence, duration: Int): Toast = styled(context, message, duration, INFO)
    @JvmStatic fun success(context: Context, message: CharSequence, duration: Int): Toast = styled(context, message, duration, SUCCESS)
    @JvmStatic fun warning(context: Context, message: CharSequence, duration: Int): Toast = styled(context, message, duration, WARNING)

    private fun styled(context: Context, message: CharSequence, duration: Int, color: Int): Toast {
        // Toast.makeText sets the duration; its default view is then replaced by the custom
        // TextView, which needs the message set again.
        val toast = Toast.makeText(context, message, duration)
        val text = TextView(context)
        text.text = message
        text.setTextColor(Color.WHITE)
        text.setPadding(32, 16, 32, 16)
        text.background = GradientDrawable().apply { setColor(color); cornerRadius = 24f }
        @Suppress("DEPRECATION")
        toast.view = text
        // The toast comes back unshown, so the caller must call show().
        return toast
    }
}
