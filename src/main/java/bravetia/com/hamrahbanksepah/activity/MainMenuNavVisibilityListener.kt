/*
 * Hides the main menu's bottom navigation bar while the soft keyboard is open and restores it when
 * the keyboard closes, driven by KeyboardVisibilityDetector callbacks. Each branch looks up the
 * bar again, edits its layout params, reassigns them and then sets its visibility.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

/** The screen's view lookup, under the name this listener calls it by. */
private fun MainMenuActivity.findCachedViewById(id: Int): View = findViewById(id)

class MainMenuNavVisibilityListener(private val activity: MainMenuActivity) :
    KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // While the keyboard is shown, collapse and hide the navigation bar
            val layoutParams =
                (activity.findCachedViewById(ViewIds.navigation) as BottomNavigationView).layoutParams
            // Shrinking the bar to 1 by 1 pixels as well as hiding it means it takes almost no
            // space, which INVISIBLE alone would keep.
            layoutParams.height = 1
            layoutParams.width = 1
            (activity.findCachedViewById(ViewIds.navigation) as BottomNavigationView).layoutParams = layoutParams
            (activity.findCachedViewById(ViewIds.navigation) as BottomNavigationView).visibility = View.INVISIBLE
        } else {
            //When keyboard hide, make navigation bar visible again
            val layoutParams =
                (activity.findCachedViewById(ViewIds.navigation) as BottomNavigationView).layoutParams
            // These fixed values are what the bar gets back, whatever its size was before it was
            // hidden.
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
            (activity.findCachedViewById(ViewIds.navigation) as BottomNavigationView).layoutParams = layoutParams
            (activity.findCachedViewById(ViewIds.navigation) as BottomNavigationView).visibility = View.VISIBLE
        }
    }

}
