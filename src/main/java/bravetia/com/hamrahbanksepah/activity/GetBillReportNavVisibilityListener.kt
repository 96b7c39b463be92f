/*
 * Collapses GetBillReportActivity's bottom navigation view while KeyboardVisibilityDetector
 * reports the keyboard as visible, and restores it when the keyboard hides. Each branch looks the
 * view up again by ViewIds.navigation.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class GetBillReportNavVisibilityListener(private val activity: GetBillReportActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // shrink the bottom navigation while the keyboard is shown
            val lp = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            // The view is shrunk to a 1 by 1 size and then made invisible, instead of only being
            // hidden.
            lp.height = 1
            lp.width = 1
            // The params are assigned back so the view lays itself out again with the new size.
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = lp
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.INVISIBLE
        } else {
            val lp = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            // On restore the view always gets full width and wrap-content height, whatever size it
            // had before it was shrunk.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = lp
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.VISIBLE
        }
    }
}
