/*
 * Collapses the activity's bottom navigation to 1×1 pixels and makes it invisible while the soft
 * keyboard is open. When the keyboard closes, it restores full width, wrapped height and
 * visibility.
 */
package bravetia.com.hamrahbanksepah.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class NavigationVisibilityListener(private val activity: Activity): KeyboardVisibilityDetector.KeyboardVisibilityListener{
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            // The layout size is shrunk as well as the view hidden, because INVISIBLE alone would
            // still reserve the view's full area.
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            layoutParams.height = 1
            layoutParams.width = 1
            // The params are assigned back so the view requests a new layout with the changed
            // size.
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.INVISIBLE
        } else {
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.VISIBLE

        }
    }
}
