/*
 * Checks the charge report dialog's three spinners. When each has a choice past position 0, it
 * closes the dialog and opens ChargeReportsActivity with the selected account, card and target as
 * extras.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

internal class ChargeReportClickListener(private val activity: MyServicesActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Position 0 of each spinner counts as no choice. The `or` operator evaluates all three
        // checks without short-circuiting, and any zero shows an input-error toast and leaves the
        // dialog open.
        if ((activity.chargeReportDialog!!.firstSpinner.selectedItemPosition == 0) or
            (activity.chargeReportDialog!!.secondSpinner.selectedItemPosition == 0) or
            (activity.chargeReportDialog!!.thirdSpinner.selectedItemPosition == 0)
        ) {
            ToastMaker.makeText(activity.applicationContext, activity.resources.getString(R.string.input_error), Toast.LENGTH_SHORT).show()

        } else {
            activity.chargeReportDialog!!.dismiss()
            val accountInquiryIntent = Intent(activity, ChargeReportsActivity::class.java)

            // The first spinner sets the STATE extra: position 1 sends "one", and any later
            // position sends "tow".
            if (activity.chargeReportDialog!!.firstSpinner.selectedItemPosition == 1) {
                accountInquiryIntent.putExtra("STATE", "one")
            } else {
                accountInquiryIntent.putExtra("STATE", "tow")
            }

            accountInquiryIntent.putExtra("ACNumber", activity.selectedAccount)
            accountInquiryIntent.putExtra("Type", activity.selectedCard)
            accountInquiryIntent.putExtra("Number", activity.selectedTarget)
            activity.startActivity(accountInquiryIntent)

        }
    }


}
