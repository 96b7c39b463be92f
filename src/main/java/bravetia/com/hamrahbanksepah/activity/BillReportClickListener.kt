package bravetia.com.hamrahbanksepah.activity

import android.view.View

internal class BillReportClickListener(private val activity: GetBillReportActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        GetBillReportActivity.submitBillInquiry(
            activity,
            activity.getPayIdInput()!!.text.toString(),
            activity.getBillIdInput()!!.text.toString()
        )
    }
}
