/*
 * Hides the activity's bottom navigation bar while the keyboard is showing and brings it back when
 * the keyboard closes. The same layout params object is edited and assigned back, so the bar lays
 * out again at the new size.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class DirectChargeNavVisibilityListener(private val activity: DirectChargeActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val params = (activity.findViewById<View>(ViewIds.navigationt) as BottomNavigationView).layoutParams
            // An INVISIBLE view still takes up its layout space, so the bar is also shrunk to 1 by
            // 1 pixels to free room above the keyboard.
            params.height = 1
            params.width = 1
            (activity.findViewById<View>(ViewIds.navigationt) as BottomNavigationView).layoutParams = params

            (activity.findViewById<View>(ViewIds.navigationt) as BottomNavigationView).visibility = View.INVISIBLE
        } else {
            val params = (activity.findViewById<View>(ViewIds.navigationt) as BottomNavigationView).layoutParams
            // These fixed values replace the shrunken size: wrap-content height and full width,
            // not the params the bar had before.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            (activity.findViewById<View>(ViewIds.navigationt) as BottomNavigationView).layoutParams = params

            (activity.findViewById<View>(ViewIds.navigationt) as BottomNavigationView).visibility = View.VISIBLE
        }
    }

}
