package bravetia.com.hamrahbanksepah.activityInLogin

import android.content.Context

/** The charge report's count choices. */
class BillNumberAdapter(
    activity: ChargeReportInLoginActivity, items: Array<String>, context: Context, resource: Int, objects: Array<String>
) : OperatorSpinnerAdapter(activity, objects.toList(), context, resource)
