/*
 * Sets an activity's status bar color on API 21 and later; on older devices it does nothing.
 */
package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.os.Build
import android.view.WindowManager

class StatusBarUtils {
    companion object {
        @JvmStatic
        fun applyStatusBarColor(color: Int, activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                // statusBarColor takes effect only when the window draws the system bar
                // backgrounds itself.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = color
            }
        }
    }
}
