package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class MainMenuChargeReportClickListener(
    private val activity: MainMenuActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val chargeReportDlg = activity.chargeReportDialog!!
        // Position 0 in any of the three spinners counts as no choice; all three must be above 0.
        var isError = false
        isError = isError or (chargeReportDlg.spinner0.selectedItemPosition == 0)
        isError = isError or (chargeReportDlg.spinner1.selectedItemPosition == 0)
        isError = isError or (chargeReportDlg.spinner2.selectedItemPosition == 0)

        if (isError) {
            ToastMaker.warning(
                activity.applicationContext,
                activity.resources.getString(R.string.input_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The dialog closes only on valid input, so a warning leaves it open for correction.
            chargeReportDlg.dismiss()
            val reportsIntent =
                Intent(activity, ChargeReportsActivity::class.java)
            // STATE is "one" for position 1, "tow" for any higher position; spinners 1 and 2 are
            // not passed on.
            if ((chargeReportDlg.spinner0.selectedItemPosition) == 1) {
                reportsIntent.putExtra("STATE", "one")
            } else {
                reportsIntent.putExtra("STATE", "tow")
            }
            reportsIntent.putExtra("ACNumber", activity.accountNumber)
            reportsIntent.putExtra("Type", activity.accountType)
            reportsIntent.putExtra("Number", activity.cardNumber)
            activity.startActivity(reportsIntent)
        }
    }
}
