/*
 * Stores the charge amount for the item chosen in a main-menu spinner into activity.chargeAmount,
 * as a string.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class MainMenuSpinnerListener3(
    private val activity: MainMenuActivity
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Maps the selected position to a charge amount; any other position uses "20".
        val chargeAmount = when(position) {
            1 -> "5"
            2 -> "10"
            // Position 3 is not listed, so it gets "20" through the else branch, as does position
            // 0.
            4 -> "30"
            else -> "20"
        }
        activity.chargeAmount = chargeAmount
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
