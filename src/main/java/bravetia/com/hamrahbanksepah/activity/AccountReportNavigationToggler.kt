/*
 * Reacts to keyboard open and close events from KeyboardVisibilityDetector by resizing and showing
 * or hiding the activity's view with id navigation. The class keeps no state of its own, so each
 * call reapplies the full size and visibility for the reported state.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

/**
 * Shrinks and hides the bottom navigation while the keyboard is open, and restores it afterwards.
 */
internal class AccountReportNavigationToggler(private val activity: AccountReportActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {

    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            val bottom = activity.findViewById<BottomNavigationView>(R.id.navigation)
            val params = bottom.layoutParams
            // Collapses the bar to one pixel square. The params object is then assigned back to
            // the view, because changing its fields alone does not request a new layout.
            params.height = 1
            params.width = 1
            activity.findViewById<BottomNavigationView>(
                    R.id.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(
                    R.id.navigation).visibility = View.INVISIBLE
        } else {
            val bottom = activity.findViewById<BottomNavigationView>(R.id.navigation)
            val params = bottom.layoutParams
            // Wrap-content height and full parent width put the bar back at its normal size after
            // the one-pixel collapse.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(
                    R.id.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(
                    R.id.navigation).visibility = View.VISIBLE
        }
    }
}
