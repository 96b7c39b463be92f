package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

/** The next button of the IBAN inquiry and of the charge report: checks the form, then sends it. */
class NextButtonClickListener private constructor(private val next: () -> Unit) : View.OnClickListener {
    // An IBAN is 24 digits after its "IR".
    constructor(activity: GetOtherBankShabaInfoInLoginActivity) : this({
        if (StringUtil.removeDashes(activity.getShabaNumberInput()!!.text.toString()).length < 24) {
            ToastMaker.error(activity.applicationContext, activity.getString(R.string.wrong_card3), Toast.LENGTH_SHORT).show()
        } else {
            GetOtherBankShabaInfoInLoginActivity.startRequest(activity)
        }
    })

    constructor(activity: ChargeReportInLoginActivity) : this({
        if (cardFormIsComplete(
                activity, activity.cardNumber!!.text.toString(), activity.pin2!!.text.toString(),
                activity.cvv2!!.text.toString(), activity.confirmPass2!!.text.toString()
            )
        ) activity.submitRequest()
    })

    override fun onClick(v: View?) = next()
}
