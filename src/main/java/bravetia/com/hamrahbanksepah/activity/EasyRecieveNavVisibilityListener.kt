/*
 * Hides the bottom navigation of EasyRecieveActivity while the keyboard is shown and restores it
 * when the keyboard closes. It does this by resizing the view's layout params as well as toggling
 * its visibility.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class EasyRecieveNavVisibilityListener(
    private val easyRecieveActivity: EasyRecieveActivity
) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            val bottomNavigationView = easyRecieveActivity.findViewById<BottomNavigationView>(ViewIds.navigation_e) as BottomNavigationView
            val layoutParams = bottomNavigationView.layoutParams
            // INVISIBLE alone would keep the view's space in the layout, so the view is also
            // shrunk to one pixel each way.
            layoutParams.height = 1
            layoutParams.width = 1
            bottomNavigationView.layoutParams = layoutParams
            bottomNavigationView.visibility = View.INVISIBLE
        } else {
            val bottomNavigationView = easyRecieveActivity.findViewById<BottomNavigationView>(ViewIds.navigation_e) as BottomNavigationView
            val layoutParams = bottomNavigationView.layoutParams
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, restoring full width and natural
            // height.
            layoutParams.height = -2
            layoutParams.width = -1
            bottomNavigationView.layoutParams = layoutParams
            bottomNavigationView.visibility = View.VISIBLE
        }
    }
}
