/*
 * Maps the charge request's operator to a one-letter code and passes it, with the shown charge
 * code, to the screen's dialer.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType

/** Dials the bought charge code with the USSD code of its operator. */
class ChargeCodeClickListener(private val activity: ChargeWithCardInLogin) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The operator is compared with each enum's string form, and any other value falls to "T".
        val state = when (activity.getChargeRequest().operatorType) {
            OperatorType.HAMRAHEAVAL.toString() -> "H"
            OperatorType.IRANCELL.toString() -> "I"
            OperatorType.RIGHTEL.toString() -> "R"
            else -> "T"
        }
        activity.dialUssdCode(state, activity.getChargeCodeView()!!.text.toString())
    }
}
