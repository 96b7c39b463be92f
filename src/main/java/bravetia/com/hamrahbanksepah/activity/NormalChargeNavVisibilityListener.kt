/*
 * Hides the bottom navigation of NormalChargeActivity while the soft keyboard is visible and
 * restores it when the keyboard closes. The view is looked up by id on each call rather than held.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class NormalChargeNavVisibilityListener(private val activity: NormalChargeActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val params = activity.findViewById<BottomNavigationView>(ViewIds.navigationcharge).layoutParams
            // Setting INVISIBLE alone would keep the bar's layout space. Shrinking it to 1x1 frees
            // almost all of that space while the keyboard is open.
            params.height = 1
            params.width = 1
            // The params are assigned back so the new size takes effect with a fresh layout pass.
            activity.findViewById<BottomNavigationView>(ViewIds.navigationcharge).layoutParams = params
            activity.findViewById<BottomNavigationView>(ViewIds.navigationcharge).visibility = View.INVISIBLE
        } else {
            val params = activity.findViewById<BottomNavigationView>(ViewIds.navigationcharge).layoutParams
            // These are the sizes the bar is restored to, so they must match the layout's own
            // values. Otherwise the bar comes back at a different size.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigationcharge).layoutParams = params
            activity.findViewById<BottomNavigationView>(ViewIds.navigationcharge).visibility = View.VISIBLE
        }
    }
}
