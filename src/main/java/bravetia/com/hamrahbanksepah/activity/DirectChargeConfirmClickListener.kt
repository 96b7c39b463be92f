/*
 * Applies a custom charge amount typed into DirectChargeActivity's confirm dialog. The typed
 * docNumberInput text is written into a view and stored as the custom amount, and the amount list
 * is rebuilt for the selected operator.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.TextView

internal class DirectChargeConfirmClickListener(private val holder: DirectChargeAmountClickListener, private val view: View) : View.OnClickListener {

    /**
     * The text goes to the view given to the constructor, cast to TextView, and not to the clicked
     * OK button.
     */
    override fun onClick(view: View) {
        DirectChargeActivity.getConfirmDialog(holder.activity)!!.dismiss()
        (this.view as TextView).setText(DirectChargeActivity.getConfirmDialog(holder.activity)!!.docNumberInput!!.text.toString())
        DirectChargeActivity.setCustomAmount(holder.activity, DirectChargeActivity.getConfirmDialog(holder.activity)!!.docNumberInput!!.text.toString())
        holder.activity.updateAmountList(DirectChargeActivity.getOperatorSpinner(holder.activity)!!.selectedItemPosition)
    }
}
