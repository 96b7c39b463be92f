/*
 * Hides the bottom navigation bar while the soft keyboard is open and restores it when the
 * keyboard closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector.KeyboardVisibilityListener

class EasyMoneyNavigationListener(private val activity: EasyMoneyTransferActrivity) : KeyboardVisibilityListener {
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            // INVISIBLE alone would still reserve the bar's space, so the bar is also shrunk to 1
            // by 1 pixel.
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams
            layoutParams.height = 1
            layoutParams.width = 1
            // Assigning layoutParams back makes the view request a new layout; changing the fields
            // alone would not.
            activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility =
                View.INVISIBLE
        } else {
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams
            // The bar is restored to wrap its height and fill the width before being shown again.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility =
                View.VISIBLE
        }
    }

}
