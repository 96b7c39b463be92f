/*
 * Keeps the card-editing screen's bottom navigation clear of the soft keyboard.
 * KeyboardVisibilityDetector reports the keyboard state, and the navigation view is collapsed or
 * restored to match.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class EditMyCardsLayoutListener(
    private val activity: EditMyCardsActivity
) : KeyboardVisibilityDetector.KeyboardVisibilityListener {

    // Shrinks and hides the bottom navigation while the keyboard is visible.
    override fun onVisibilityChanged(keyboardVisible: Boolean) {
        if (keyboardVisible) {
            activity.findViewById<BottomNavigationView>(ViewIds.navigationcard).layoutParams.apply {
                // Both the size and the visibility change, because INVISIBLE alone would keep the
                // bar's full space in the layout. Dropping height and width to 1 pixel frees that
                // space.
                height = 1
                width = 1
                // Reassigning layoutParams, even the same object, makes the view request a new
                // layout with the edited size.
                activity.findViewById<BottomNavigationView>(ViewIds.navigationcard).layoutParams = this
                activity.findViewById<BottomNavigationView>(ViewIds.navigationcard).visibility = View.INVISIBLE
            }
        } else {
            activity.findViewById<BottomNavigationView>(ViewIds.navigationcard).layoutParams.apply {
                // When the keyboard closes, the bar returns to wrap-content height and full parent
                // width, then becomes visible again.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                activity.findViewById<BottomNavigationView>(ViewIds.navigationcard).layoutParams = this
                activity.findViewById<BottomNavigationView>(ViewIds.navigationcard).visibility = View.VISIBLE
            }
        }
    }
}
