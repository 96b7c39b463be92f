/*
 * Click handler that opens MainMenuActivity without a transition animation. It passes the
 * activity's shown account number as the "accountNumber" extra.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View

internal class OpenMainMenuListener(private val activity: DepositaryServicesActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, MainMenuActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        // The text is read at click time, so it reflects whatever the field shows then.
        intent.putExtra("accountNumber", activity.accountNumberResult.text.toString())
        activity.startActivity(intent)
    }

}
