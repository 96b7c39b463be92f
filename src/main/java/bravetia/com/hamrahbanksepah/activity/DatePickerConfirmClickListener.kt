/*
 * Copies the year and month from the activity's date picker dialog into the confirm_pass2 text
 * view as year/month, then closes the dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView

internal class DatePickerConfirmClickListener(private val nchd: NormalChargeDateClickListener) : View.OnClickListener {

    override fun onClick(v: View) {
        val confirmTextView = nchd.activity.findViewById<CTextView>(ViewIds.confirm_pass2)

        val rawYear = nchd.activity.smsDialog!!.datePicker.displayPersianDate.getPersianYear()
        val rawMonth = nchd.activity.smsDialog!!.datePicker.displayPersianDate.getPersianMonth()

        // A month below 10 gets a leading zero, so month 5 of year 1403 gives "1403/05", while
        // month 11 stays "11".
        val month = if (rawMonth > 9)
            rawMonth.toString()
        else
            "0$rawMonth"

        confirmTextView.text = "$rawYear/$month"
        nchd.activity.smsDialog!!.dismiss()

    }
}
