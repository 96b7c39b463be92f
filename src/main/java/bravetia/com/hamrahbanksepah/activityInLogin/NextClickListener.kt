package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.TextView
import android.widget.Toast
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

/**
 * The charge button: on the form (step 1) it opens the confirm step once the card, an operator and
 * an amount are chosen; on the confirm step (3) it buys the charge once the card's second PIN,
 * CVV2 and expiry are filled in.
 */
class NextClickListener(private val activity: ChargeWithCardInLogin) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (activity.getPendingStep()) {
            1 -> if (cardFormIsComplete(activity, activity.getCardNumberInput()!!.text.toString(), null, null, null)) {
                if (activity.getOperatorSpinner()!!.selectedItemPosition < 1 || activity.getAmountSpinner()!!.selectedItemPosition < 1) {
                    ToastMaker.error(activity.applicationContext, activity.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
                } else {
                    activity.showConfirmStep()
                }
            }
            3 -> if (cardFormIsComplete(
                    activity, null, activity.findViewById<TextView>(R.id.pin2).text.toString(),
                    activity.findViewById<TextView>(R.id.cvv2).text.toString(),
                    activity.findViewById<TextView>(R.id.confirm_pass2).text.toString()
                )
            ) ChargeWithCardInLogin.triggerSubmit(activity)
        }
    }
}
