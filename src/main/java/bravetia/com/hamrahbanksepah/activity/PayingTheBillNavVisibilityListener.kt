/*
 * Hides the bill payment screen's bottom navigation while the keyboard is open and restores it
 * when the keyboard closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

internal class PayingTheBillNavVisibilityListener(private val activity: PayingTheBillActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {

    override fun onVisibilityChanged(keyboardVisible: Boolean) {

        // INVISIBLE alone keeps the view's space, so it is also shrunk to 1 by 1 pixel.
        if (keyboardVisible) {
            val params = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            params.height = 1
            params.width = 1
            // The params are assigned back so the new size is laid out.
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.INVISIBLE
        } else {

            val params = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            // Restoring WRAP_CONTENT height and MATCH_PARENT width undoes the 1-pixel shrink from
            // the other branch.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.VISIBLE

        }
    }
}
