/*
 * Hides the bottom navigation of ChargeReportsActivity while the soft keyboard is showing and
 * restores it when the keyboard closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class ChargeReportsNavVisibilityListener : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    private lateinit var activity: ChargeReportsActivity
    constructor(activity: ChargeReportsActivity) {
        this.activity = activity
    }

    override fun onVisibilityChanged(visisible: Boolean) {
        if (visisible) {
            // Besides turning invisible, the bar shrinks to 1 by 1 pixels, so it takes almost no
            // room above the keyboard.
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams
            layoutParams.height =
                1
            layoutParams.width =
                1
            // Assigning the params back is what makes the new size take effect in layout.
            activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .visibility = View.INVISIBLE

        } else {
            // The restored size is full width and as tall as its content.
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams
            layoutParams.height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigation)
                .visibility = View.VISIBLE

        }
    }
}
