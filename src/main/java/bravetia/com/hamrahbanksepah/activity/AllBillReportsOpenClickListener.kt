/*
 * Checks the all-bills report dialog of MainMenuActivity and, when both spinners have a selection
 * other than position 0, closes the dialog and starts AllBillReportsActivity with the state,
 * account number, type and number as extras.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class AllBillReportsOpenClickListener(private val activity: MainMenuActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        // Position 0 of either spinner counts as no choice and only shows the input_error warning.
        if (MainMenuActivity.getAllBillsReportDialog(activity)!!.firstSpinner.selectedItemPosition == 0 || MainMenuActivity.getAllBillsReportDialog(
                activity
            )!!.secondSpinner.selectedItemPosition == 0
        ) {
            ToastMaker.warning(activity.applicationContext,activity.resources.getString(R.string.input_error),Toast.LENGTH_SHORT).show()
        } else {
            // The spinner selection is still read after dismiss().
            MainMenuActivity.getAllBillsReportDialog(activity)!!.dismiss()
            var nextIntent: Intent
            nextIntent = Intent(activity, AllBillReportsActivity::class.java)
            // First-spinner position 1 sends STATE "one"; any later position sends "tow".
            if (MainMenuActivity.getAllBillsReportDialog(activity)!!.firstSpinner.selectedItemPosition == 1) {
                nextIntent.putExtra("STATE", "one")
            } else {
                nextIntent.putExtra("STATE", "tow")
            }
            nextIntent.putExtra("ACNumber", MainMenuActivity.getAccountNumber(activity))
            nextIntent.putExtra("Type", MainMenuActivity.getType(activity))
            nextIntent.putExtra("Number", MainMenuActivity.getNumber(activity))
            activity.startActivity(nextIntent)
        }
    }
}
