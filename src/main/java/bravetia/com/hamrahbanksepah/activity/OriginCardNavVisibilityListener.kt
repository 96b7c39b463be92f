/*
 * Reacts to keyboard visibility on the origin-card transfer screen by collapsing the bottom
 * navigation while the keyboard is up and restoring it when the keyboard hides. Both branches edit
 * the view's existing layout params and assign them back, which makes the view request a new
 * layout. The view is looked up again by ViewIds.navigation on each use.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class OriginCardNavVisibilityListener(private val activity: OriginCardMoneyTransferActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        when{
            visible -> {
                val params = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
                // The bar is shrunk to 1 by 1 pixels and made invisible rather than removed from
                // layout.
                params.height = 1
                params.width = 1
                activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = params
                activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.INVISIBLE
            }
            else ->{
                val params = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
                // Restoring always uses full width and wrap-content height, not any size saved
                // before collapsing.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = params
                activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.VISIBLE
            }
        }
    }
}
