/*
 * Opens PayingTheBillActivity without a transition animation, passing the text shown in
 * accountNumberResult under the "accountNumber" extra; that view must be non-null when clicked.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

internal class DepositaryToPayingClickListener(private val activity: DepositaryServicesActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, PayingTheBillActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("accountNumber", activity.accountNumberResult!!.text.toString())
        activity.startActivity(intent)
    }
}
