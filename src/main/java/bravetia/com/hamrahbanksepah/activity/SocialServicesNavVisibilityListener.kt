/*
 * Hides the social services screen's bottom navigation while the keyboard is open and restores it
 * when the keyboard closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.LinearLayout
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector.KeyboardVisibilityListener

class SocialServicesNavVisibilityListener(private val activity : SocialServicesActivity) : KeyboardVisibilityListener {
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            var layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            // INVISIBLE alone keeps the view's space, so it is also shrunk to 1 by 1 pixel.
            layoutParams.height = 1
            layoutParams.width = 1
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.INVISIBLE
        } else {
            var layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            // These LinearLayout constants are the inherited ViewGroup values, so the bar returns
            // to full width and its own height.
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.VISIBLE
        }
    }
}
