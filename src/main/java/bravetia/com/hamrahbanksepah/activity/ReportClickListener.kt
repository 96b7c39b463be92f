/*
 * Opens CardReportActivity from the card-services screen without animation, passing the displayed
 * card number and card type text as extras.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

class ReportClickListener(
    private val activity: CardServicesActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val reportIntent =
            Intent(activity, CardReportActivity::class.java)
        reportIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        reportIntent.putExtra(
            "CARD_LIST_DIALOG_ACCOUNT_NUMBER",
            CardServicesActivity.getCardNumberText(activity)!!.text.toString() + "   _   "
        )
        reportIntent.putExtra(
            "CARD_LIST_DIALOG_ACCOUNT_TYPE",
            CardServicesActivity.getCardTypeText(activity)!!.text.toString()
        )
        activity.startActivity(reportIntent)
    }
}
