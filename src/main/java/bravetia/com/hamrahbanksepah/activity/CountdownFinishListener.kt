package bravetia.com.hamrahbanksepah.activity

import app.ui.dialog.OtpDialog
import bravetia.com.hamrahbanksepah.R
import com.bravetia.customuicomponent.views.CTextView
import io.reactivex.functions.Action

/**
 * When the SMS-code countdown ends, the resend label takes its active look and, on a click, asks
 * for a new code.
 */
class CountdownFinishListener(
    val activity: AccountToAccountMoneyTransferSepahCentralizedActivity,
    private val resendView: CTextView,
    val dialog: OtpDialog
) : Action {
    override fun run() {
        resendView.setTextColor(activity.resources.getColor(R.color.color_orange_light))
        resendView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.resources.getDrawable(R.drawable.ic_otpresent_ax), null)
        resendView.setOnClickListener(AccountTransferConfirmClickListener(this))
    }
}
