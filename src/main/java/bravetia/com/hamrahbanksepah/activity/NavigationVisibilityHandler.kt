/*
 * Hides the edit-accounts bottom navigation while the keyboard is shown and restores it when the
 * keyboard goes away, driven by KeyboardVisibilityDetector callbacks.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup.LayoutParams
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class NavigationVisibilityHandler(private val activity: EditMyAccountsActivity)  : KeyboardVisibilityDetector.KeyboardVisibilityListener {

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            // Besides being made INVISIBLE, the view is shrunk to 1 by 1, since INVISIBLE alone
            // still reserves its full space; reassigning layoutParams applies the new size.
            val params = activity.findViewById<BottomNavigationView>(R.id.navigation_edit_account).layoutParams
            params.height = 1
            params.width = 1
            activity.findViewById<BottomNavigationView>(R.id.navigation_edit_account).layoutParams = params
            activity.findViewById<BottomNavigationView>(R.id.navigation_edit_account).visibility = View.INVISIBLE
        } else {
            val params = activity.findViewById<BottomNavigationView>(R.id.navigation_edit_account).layoutParams
            // Restores full width and wrap-content height before the view becomes visible again.
            params.height = LayoutParams.WRAP_CONTENT
            params.width = LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(R.id.navigation_edit_account).layoutParams = params
            activity.findViewById<BottomNavigationView>(R.id.navigation_edit_account).visibility = View.VISIBLE
        }
    }
}
