package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.renlelin.accubin.AccubinActivity

/**
 * Opens the card scanner; its result comes back to onActivityResult under request code 100.
 */
class OcrClickListener(private val activity: OriginCardMoneyTransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(
            AccubinActivity.getIntent(activity, "YOUR_ACCUBIN_LICENSE_KEY", activity.accubinConfig), 100
        )
    }
}
