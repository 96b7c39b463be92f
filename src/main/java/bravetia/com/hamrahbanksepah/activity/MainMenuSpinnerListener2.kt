/*
 * Loads data for the main-menu spinner. Position 1 calls loadAccountState(1) and position 2 calls
 * loadCardSpinner(1). Position 0, or any other position, does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

internal class MainMenuSpinnerListener2(private val activity: MainMenuActivity) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            if (position == 1) {
                activity.loadAccountState(1)
            } else if (position == 2)
                activity.loadCardSpinner(1)
        }

        override fun onNothingSelected(parent: AdapterView<*>) {}
    }
