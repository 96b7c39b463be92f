package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import bravetia.com.hamrahbanksepah.R

/** Leaves the charge receipt for a new charge: the form again. */
class BackClickListener(private val activity: ChargeWithCardInLogin) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<View>(R.id.transaction_receipt).visibility = View.GONE
        activity.findViewById<View>(R.id.btn_next).visibility = View.VISIBLE
        activity.resetForm()
    }
}
