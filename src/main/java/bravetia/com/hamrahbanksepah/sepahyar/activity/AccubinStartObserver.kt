/*
 * Each time the observed Int changes, opens AccubinActivity with the activity's configuration. It
 * passes that Int as the request code, so the result comes back to SepahYarMainActivity under it.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.renlelin.accubin.AccubinActivity

internal class AccubinStartObserver(private val activity: SepahYarMainActivity) : Observer<Int> {

    override fun onChanged(value: Int) {
        val intent: Intent = AccubinActivity.getIntent(activity, "YOUR_ACCUBIN_LICENSE_KEY",
                SepahYarMainActivity.getConfiguration(activity))
        activity.startActivityForResult(intent, value.toInt())
    }
}
