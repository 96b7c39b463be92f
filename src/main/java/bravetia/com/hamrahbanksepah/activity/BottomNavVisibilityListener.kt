/*
 * Hides the bottom navigation bar while the soft keyboard is shown and restores it when the
 * keyboard closes, driven by KeyboardVisibilityDetector callbacks.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class BottomNavVisibilityListener(private val activity: AllBillReportsActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener{

    override fun onVisibilityChanged(visible: Boolean) {
        // The bar is shrunk to 1x1 as well as made INVISIBLE, because an INVISIBLE view still
        // keeps its layout space.
        if(visible){//keyboard opened
            val params = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            params.height=1
            params.width=1 //Width
            // Assigning layoutParams back makes the view request a new layout with the changed
            // size.
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.INVISIBLE
        }else{//keyboard closed
            val params = activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
            // Restoring WRAP_CONTENT height and MATCH_PARENT width returns the bar to full width
            // and its natural height.
            params.height=ViewGroup.LayoutParams.WRAP_CONTENT
            params.width=ViewGroup.LayoutParams.MATCH_PARENT //Width
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams = params
            activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility = View.VISIBLE

        }
    }

}
