/*
 * On click, passes the pay-ID and bill-ID input texts of GetBillReportActivity to sendBillInquiry;
 * both inputs must already be non-null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class BillReportClickListener(private val activity: GetBillReportActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        activity.sendBillInquiry(
            activity.payIdInput!!.text.toString(),
            activity.billIdInput!!.text.toString()
        )
    }
}
