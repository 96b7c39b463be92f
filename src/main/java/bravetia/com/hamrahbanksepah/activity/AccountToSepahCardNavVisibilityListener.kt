/*
 * Collapses the bottom navigation bar while the soft keyboard is shown and restores it when the
 * keyboard hides, in response to KeyboardVisibilityDetector callbacks. Each branch looks the
 * navigation view up again through the activity, edits its current layout params and assigns them
 * back, so the new size is applied.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.RelativeLayout
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

internal class AccountToSepahCardNavVisibilityListener(private val activity: AccountToSepahCardActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val params = (activity.findViewById<View>(ViewIds.navigation) as BottomNavigationView).layoutParams
            // A 1 by 1 pixel size, together with INVISIBLE below, frees the bar's space while the
            // keyboard is up.
            params.height = 1
            params.width = 1
            (activity.findViewById<View>(ViewIds.navigation) as BottomNavigationView).layoutParams = params
            (activity.findViewById<View>(ViewIds.navigation) as BottomNavigationView).visibility = View.INVISIBLE
        } else {
            val params = (activity.findViewById<View>(ViewIds.navigation) as BottomNavigationView).layoutParams
            // Back to full width and the height of its content, then made visible again.
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            (activity.findViewById<View>(ViewIds.navigation) as BottomNavigationView).layoutParams = params
            (activity.findViewById<View>(ViewIds.navigation) as BottomNavigationView).visibility = View.VISIBLE
        }
    }
}
