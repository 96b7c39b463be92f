/*
 * On click, opens the normal charge screen and passes the card number shown on the services screen
 * as the "cardNumber" extra.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

class CardToNormalChargeClickListener(private val activity: CardServicesActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        val normalCharge = Intent(activity,NormalChargeActivity::class.java)
        // The text is read at click time, so the extra holds whatever the field shows then.
        normalCharge.putExtra("cardNumber",CardServicesActivity.getCardNumberText(activity)!!.text.toString())
        activity.startActivity(normalCharge)
    }
}
