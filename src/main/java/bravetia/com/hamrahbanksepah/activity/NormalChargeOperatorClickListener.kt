/*
 * On click, reads the operator type string from the activity's charge request and passes
 * dialUssdCode an operator-specific prefix together with the current text of the charge code
 * field.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType

internal class NormalChargeOperatorClickListener(private val activity: NormalChargeActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The !! throws if the request has no operator type. The string is compared with each
        // OperatorType's toString, and a value that matches none of them makes the click do
        // nothing.
        val operatorType = activity.chargeRequest.operatorType!!
        if (operatorType == OperatorType.HAMRAHEAVAL.toString()) {
            activity.dialUssdCode(
                    "H",
                    activity.chargeCodeText!!.text.toString())
        } else if (operatorType == OperatorType.IRANCELL.toString()) {
            activity.dialUssdCode(
                    "I",
                    activity.chargeCodeText!!.text.toString())
        } else if (operatorType == OperatorType.RIGHTEL.toString()) {
            activity.dialUssdCode(
                    "R",
                    activity.chargeCodeText!!.text.toString())
        } else if (operatorType == OperatorType.TALIYA.toString()) {
            activity.dialUssdCode(
                    "",
                    activity.chargeCodeText!!.text.toString())
        }
    }
}
