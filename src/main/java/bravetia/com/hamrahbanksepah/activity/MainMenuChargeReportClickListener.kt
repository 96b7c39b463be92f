/*
 * Checks the charge-report dialog's three spinners and opens ChargeReportsActivity with the chosen
 * values as extras. Position 0 in each spinner counts as no selection. If any spinner is at 0, an
 * input-error toast is shown and the dialog stays open.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.utils.StringUtil

class MainMenuChargeReportClickListener(
    private val activity: MainMenuActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val chargeReportDlg = activity.chargeReportDialog!!
        var isError = false
        // The plain or on Booleans evaluates all three checks. isError ends true if at least one
        // spinner is at position 0.
        isError = isError or (chargeReportDlg.firstSpinner.selectedItemPosition == 0)
        isError = isError or (chargeReportDlg.secondSpinner.selectedItemPosition == 0)
        isError = isError or (chargeReportDlg.thirdSpinner.selectedItemPosition == 0)

        if (isError) {
            ToastMaker.warning(
                activity.applicationContext,
                activity.resources.getString(R.string.input_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The dialog closes only on the valid path, before the report screen starts.
            chargeReportDlg.dismiss()
            val reportsIntent =
                Intent(activity, ChargeReportsActivity::class.java)
            // STATE is "one" for position 1, "tow" for any higher position.
            if ((chargeReportDlg.firstSpinner.selectedItemPosition) == 1) {
                reportsIntent.putExtra("STATE", "one")
            } else {
                reportsIntent.putExtra("STATE", "tow")
            }
            // ACNumber and Type carry the items' toString text as shown in the spinners.
            reportsIntent.putExtra("ACNumber", chargeReportDlg.secondSpinner.selectedItem.toString())
            reportsIntent.putExtra("Type", chargeReportDlg.firstSpinner.selectedItem.toString())
            // Number is the third spinner's text passed through StringUtil.keepDigits.
            reportsIntent.putExtra("Number", StringUtil.keepDigits(chargeReportDlg.thirdSpinner.selectedItem.toString()))
            activity.startActivity(reportsIntent)
        }
    }
}
