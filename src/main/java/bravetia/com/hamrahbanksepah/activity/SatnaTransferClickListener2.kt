package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.TransferViewModel

class SatnaTransferClickListener2(private val activity: SatnaMoneyTransferActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The origin, target, amount and description view must all be set before the click, or a
        // !! throws.
        ViewModelProviders.of(activity).get(TransferViewModel::class.java).submitTransfer(activity, activity.originAccountId!!,
                activity.targetAccountNumber!!, activity.amountValue!!, activity.descriptionView!!.text.toString())

    }
}
