/*
 * Hides the bottom navigation bar of ContactUsActivity while the keyboard is visible and restores
 * it when the keyboard closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class ContactUsVisibilityListener(private val activity: ContactUsActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {

    override fun onVisibilityChanged(visible: Boolean) {
        // The bar is shrunk to 1x1 pixels as well as made INVISIBLE, because INVISIBLE alone still
        // keeps the view's layout space.
        if (visible) {
            val params = activity.findViewById<BottomNavigationView>(R.id.navigation).layoutParams
            params.height = 1
            params.width = 1
            activity.findViewById<BottomNavigationView>(R.id.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(R.id.navigation).visibility = View.INVISIBLE
        } else {
            // Restores MATCH_PARENT width and WRAP_CONTENT height. The params are assigned back so
            // the view lays itself out again, and then it is made visible.
            val params = activity.findViewById<BottomNavigationView>(R.id.navigation).layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(R.id.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(R.id.navigation).visibility = View.VISIBLE
        }
    }
}
