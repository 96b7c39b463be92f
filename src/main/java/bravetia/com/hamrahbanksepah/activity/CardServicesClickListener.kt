/*
 * On click, opens OriginCardMoneyTransferActivity with no transition animation and passes the text
 * of the card services card-number view as the cardNumber extra. The !! throws if that view is
 * null.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

internal class CardServicesClickListener(private val activity: CardServicesActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, OriginCardMoneyTransferActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("cardNumber", CardServicesActivity.getCardNumberText(activity)!!.text.toString())
        activity.startActivity(intent)
    }
}
