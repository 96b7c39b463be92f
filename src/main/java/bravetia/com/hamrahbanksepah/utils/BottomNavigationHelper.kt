/*
 * Turns off the shifting behavior of a BottomNavigationView. It writes false into the private
 * mShiftingMode field of the menu view through reflection, then reapplies each item's checked
 * state so every item redraws under the fixed layout.
 */
package bravetia.com.hamrahbanksepah.utils

import android.annotation.SuppressLint
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavigationHelper private constructor() {

    @SuppressLint("RestrictedApi")
    fun disableShiftMode(view: BottomNavigationView) {
        // The cast runs outside the try block, so a view whose first child is not a
        // BottomNavigationMenuView throws ClassCastException.
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        try {
            val shiftingMode = menuView.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.getChildCount()) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                item.setChecked(item.itemData.isChecked())


            }
        } catch (e: Exception) {
        }

    }

    companion object {

        val instance = BottomNavigationHelper()

        fun disableShiftMode(view: BottomNavigationView) = instance.disableShiftMode(view)
    }
}
