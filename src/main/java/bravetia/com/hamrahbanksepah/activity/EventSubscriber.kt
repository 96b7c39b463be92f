/*
 * Hides the Satna transfer screen's bottom navigation while the soft keyboard is open and restores
 * it when the keyboard closes. Both changes are driven by KeyboardVisibilityDetector callbacks.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.view.ViewGroup
import app.ViewIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector

class EventSubscriber(private val activity:SatnaMoneyTransferActivity): KeyboardVisibilityDetector.KeyboardVisibilityListener{
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (isOpen) {
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigationsatna).layoutParams
            // The view keeps its layout space while INVISIBLE, so it is also shrunk to one pixel
            // each way.
            layoutParams.height = 1
            layoutParams.width = 1
            // The params must be assigned back, because changing the returned object alone does
            // not request a new layout.
            activity.findViewById<BottomNavigationView>(ViewIds.navigationsatna).layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigationsatna).visibility = View.INVISIBLE
        } else {
            val layoutParams = activity.findViewById<BottomNavigationView>(ViewIds.navigationsatna).layoutParams
            // The restored size is always WRAP_CONTENT high and MATCH_PARENT wide. The size from
            // before the keyboard opened is not saved.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            activity.findViewById<BottomNavigationView>(ViewIds.navigationsatna).layoutParams = layoutParams
            activity.findViewById<BottomNavigationView>(ViewIds.navigationsatna).visibility = View.VISIBLE

        }
    }
}
