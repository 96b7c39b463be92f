/*
 * Picks an operator label and drawable for a phone number by running three substring tests in
 * order. The first match wins, and the b30 drawable is the fallback. From API 23 on it loads the
 * drawables with the xm suffix, and below that the ones with the x suffix; the tests are the same
 * in both branches.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.drawable.Drawable
import android.os.Build
import app.AppContext
import bravetia.com.hamrahbanksepah.R

class OperatorIconProvider {

    fun getOperatorIcon(num: String): OperatorIcon {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return if (num.contains("")) {
                OperatorIcon("", AppContext.get().resources.getDrawable(R.drawable.irancelxm))
            } else if (num.contains("")) {
                OperatorIcon("همراه اول", AppContext.get().resources.getDrawable(R.drawable.hamrahavalxm))
            } else if (num.contains("")) {
                OperatorIcon("", AppContext.get().resources.getDrawable(R.drawable.rightelxm))
            } else {
                OperatorIcon("", AppContext.get().resources.getDrawable(R.drawable.b30))
            }
        } else {
            return if (num.contains("")) {
                OperatorIcon("", AppContext.get().resources.getDrawable(R.drawable.irancelx))
            } else if (num.contains("")) {
                OperatorIcon("همراه اول", AppContext.get().resources.getDrawable(R.drawable.hamrahavalx))
            } else if (num.contains("")) {
                OperatorIcon("", AppContext.get().resources.getDrawable(R.drawable.rightelx))
            } else {
                OperatorIcon("", AppContext.get().resources.getDrawable(R.drawable.b30))
            }
        }
    }

    /**
     * The name is stored but has no getter, so callers can read only the icon.
     */
    class OperatorIcon(private var name: String, private var icon: Drawable) {

        fun getIcon(): Drawable {
            return icon
        }
    }
}
