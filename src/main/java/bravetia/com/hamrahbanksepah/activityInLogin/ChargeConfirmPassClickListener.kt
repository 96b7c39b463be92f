package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.TextView
import bravetia.com.hamrahbanksepah.R

/** The expiry date picker of the charge confirm step. */
class ChargeConfirmPassClickListener(activity: ChargeWithCardInLogin) : ConfirmPassClickListener(
    activity, { activity.findViewById<TextView>(R.id.confirm_pass2) }, { activity.setCallbackHolder(it) }
)
