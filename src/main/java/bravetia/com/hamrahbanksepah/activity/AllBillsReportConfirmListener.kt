/*
 * Validates the two spinners of MyServicesActivity's all-bills report dialog. If both are past
 * position 0, it closes the dialog and opens AllBillReportsActivity, passing the selected account,
 * card and target as extras.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

internal class AllBillsReportConfirmListener(
    private val myServicesActivity: MyServicesActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The non-short-circuit or flags an error when either spinner is still at position 0.
        val hasSpinnerError = (myServicesActivity.allBillsReportDialog!!.firstSpinner.selectedItemPosition == 0) or
            (myServicesActivity.allBillsReportDialog!!.secondSpinner.selectedItemPosition == 0)

        if (hasSpinnerError) {
            ToastMaker.error(
                myServicesActivity.applicationContext,
                myServicesActivity.resources.getString(R.string.input_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            myServicesActivity.allBillsReportDialog!!.dismiss()

            val intent = Intent(myServicesActivity, AllBillReportsActivity::class.java)
            // Position 1 of the first spinner sends STATE "one". Every later position sends "tow",
            // which AllBillReportsActivity receives exactly as written.
            if (myServicesActivity.allBillsReportDialog!!.firstSpinner.selectedItemPosition == 1) {
                intent.putExtra("STATE", "one")
            } else {
                intent.putExtra("STATE", "tow")
            }
            intent.putExtra("ACNumber", myServicesActivity.selectedAccount)
            intent.putExtra("Type", myServicesActivity.selectedCard)
            intent.putExtra("Number", myServicesActivity.selectedTarget)

            myServicesActivity.startActivity(intent)
        }
    }
}
