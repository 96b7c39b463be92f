/*
 * Hides the activity's bottom navigation while the soft keyboard is shown and restores it when the
 * keyboard goes away, driven by KeyboardVisibilityDetector callbacks.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class FacilityNavigationVisibilityListener(private val activity: FacilityActivity) : KeyboardVisibilityDetector.KeyboardVisibilityListener {
    override fun onVisibilityChanged(isKeyboardVisible: Boolean) {
         if (isKeyboardVisible){
            //  keyboard is visible
             val navLayoutParams=activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
             navLayoutParams.height=1
             navLayoutParams.width=1
             activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams =navLayoutParams
             activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility= View.INVISIBLE
         }else{
             // keyboard is gone
             val navLayoutParams=activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams
             // Restores full width and natural height, and the params are set again so the view
             // lays out at the new size.
             navLayoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT
             navLayoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
             activity.findViewById<BottomNavigationView>(ViewIds.navigation).layoutParams =navLayoutParams
             activity.findViewById<BottomNavigationView>(ViewIds.navigation).visibility= View.VISIBLE
         }
    }
}
