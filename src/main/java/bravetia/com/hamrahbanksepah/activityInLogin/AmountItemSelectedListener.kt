/*
 * Passes the amount spinner's selected position to the charge screen.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.AdapterView

/** Keeps the chosen charge amount. */
class AmountItemSelectedListener(private val activity: ChargeWithCardInLogin) : AdapterView.OnItemSelectedListener {
    /**
     * The raw position goes through, including 0.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
        activity.setSelectedAmountPosition(position)

    /**
     * Clearing the selection leaves the stored position unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
