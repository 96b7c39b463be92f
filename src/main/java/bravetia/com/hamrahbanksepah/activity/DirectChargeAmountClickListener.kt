package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ui.dialog.ChargeDialog
import bravetia.com.hamrahbanksepah.R

/**
 * Opens the dialog for a custom charge amount; its OK button writes the amount into the clicked view.
 */
class DirectChargeAmountClickListener(val activity: DirectChargeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = ChargeDialog(activity, activity.resources.getString(R.string.add_new_amount), "")
        DirectChargeActivity.setConfirmDialog(activity, dialog)
        dialog.show()
        dialog.okButton.setOnClickListener(DirectChargeConfirmClickListener(this, view))
    }
}
