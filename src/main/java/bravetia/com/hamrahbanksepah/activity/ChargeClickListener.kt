/*
 * Opens PayingTheBillActivity without a transition animation. The card number currently shown in
 * CardServicesActivity is passed as the "cardNumber" extra; the !! throws if that view is null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

internal class ChargeClickListener(private val activity: CardServicesActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, PayingTheBillActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra(
            "cardNumber",
            CardServicesActivity.getCardNumberText(activity)!!.text.toString()
        )
        activity.startActivity(intent)
    }
}
