package bravetia.com.hamrahbanksepah.activityInLogin

import android.app.Activity
import android.view.View
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration

/**
 * Opens the card scanner with the screen's configuration; the scanned card comes back to the
 * screen's onActivityResult under [requestCode].
 */
open class OcrClickListener(
    private val activity: Activity,
    private val configuration: () -> AccubinConfiguration,
    private val requestCode: Int
) : View.OnClickListener {
    constructor(activity: CardBlockingActivity) : this(activity, { CardBlockingActivity.getConfiguration(activity) }, 100)

    override fun onClick(v: View?) {
        activity.startActivityForResult(
            AccubinActivity.getIntent(activity, "YOUR_ACCUBIN_LICENSE_KEY", configuration()), requestCode
        )
    }
}
