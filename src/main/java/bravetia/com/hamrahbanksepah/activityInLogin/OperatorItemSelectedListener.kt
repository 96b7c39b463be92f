/*
 * Stores every spinner selection on the charge screen, and for positions 1 to 3 reloads the amount
 * choices with that operator's values.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.AdapterView

/** Keeps the chosen operator and fills the amount spinner with that operator's charges. */
class OperatorItemSelectedListener(private val activity: ChargeWithCardInLogin) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.setSelectedOperatorPosition(position)
        // Any other position, 0 included, changes only the stored position and leaves the amount
        // spinner as it was.
        when (position) {
            1 -> activity.setupAmountSpinner(ChargeWithCardInLogin.getHamrahAvalValues(activity))
            2 -> activity.setupAmountSpinner(ChargeWithCardInLogin.getIrancellValues(activity))
            3 -> activity.setupAmountSpinner(ChargeWithCardInLogin.getRightelValues(activity))
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
