/*
 * Dexter calls this listener for a single permission. The listener holds a ready-made dial intent
 * and the screen that starts it, so the call is placed only from the granted callback.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.content.Intent
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/** Dials the charge code once the phone permission is granted; a denial dials nothing. */
class CallPermissionListener(private val activity: ChargeWithCardInLogin, private val intent: Intent) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) = activity.startActivity(intent)
    override fun onPermissionDenied(response: PermissionDeniedResponse) {}
    /**
     * Continuing lets Dexter go on to the system prompt, with no explanation of its own shown
     * first.
     */
    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) =
        token.continuePermissionRequest()
}
