/*
 * Frees the screen space taken by the password-change screen's bottom navigation while the soft
 * keyboard is open, and restores it when the keyboard closes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ViewIds
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class ChangeUserPassesProgressListener(private val activity:ChangeUserPassesActivity):KeyboardVisibilityDetector.KeyboardVisibilityListener{
    override fun onVisibilityChanged(isKeyboardVisible: Boolean) {

        if (isKeyboardVisible) {
            /** hide bottom navigation when keyboard shows.*/
            val params = activity.findViewById<FrameLayout>(ViewIds.navigation_change_user_pass).layoutParams
            // Making the view INVISIBLE alone would keep its space, so its size is also cut to 1
            // by 1 pixel.
            params.height = 1
            params.width = 1
            // The params are assigned back to the view so the new size triggers a new layout pass.
            activity.findViewById<FrameLayout>(ViewIds.navigation_change_user_pass).layoutParams = params
            activity.findViewById<FrameLayout>(ViewIds.navigation_change_user_pass).visibility = View.INVISIBLE

        } else {

            /** show bottom navigation when keyboard hides.*/
            val params = activity.findViewById<FrameLayout>(ViewIds.navigation_change_user_pass).layoutParams
            // Restores full width and content height so the navigation frame reappears at its
            // normal size.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<FrameLayout>(ViewIds.navigation_change_user_pass).layoutParams = params
            activity.findViewById<FrameLayout>(ViewIds.navigation_change_user_pass).visibility = View.VISIBLE
        }
    }
}
