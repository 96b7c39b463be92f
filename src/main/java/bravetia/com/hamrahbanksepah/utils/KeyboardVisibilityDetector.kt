package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells a listener when the soft keyboard opens or closes over an activity: it counts as open
 * while the window's visible frame is shorter than the root view by more than a quarter.
 */
class KeyboardVisibilityDetector {

    interface KeyboardVisibilityListener {
        fun onVisibilityChanged(isOpen: Boolean)
    }

    companion object {
        @JvmStatic
        fun attach(activity: Activity, listener: KeyboardVisibilityListener) {
            val root = activity.findViewById<View>(android.R.id.content).rootView
            var open = false
            root.viewTreeObserver.addOnGlobalLayoutListener {
                val frame = Rect()
                root.getWindowVisibleDisplayFrame(frame)
                val nowOpen = root.height - frame.height() > root.height / 4
                if (nowOpen != open) {
                    open = nowOpen
                    listener.onVisibilityChanged(nowOpen)
                }
            }
        }
    }
}
