package bravetia.com.hamrahbanksepah.activityInLogin

import android.content.Context

/** The charge amounts of the chosen operator. */
class AmountSpinnerAdapter(
    activity: ChargeWithCardInLogin, items: ArrayList<String>, context: Context, resource: Int, objects: ArrayList<String>
) : OperatorSpinnerAdapter(activity, objects, context, resource)
