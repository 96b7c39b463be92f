/*
 * Dexter callback for a single permission request: when it is granted, the activity starts the
 * intent given at construction, and a denial, permanent or not, does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class NormalChargePermissionListener(
    private val activity: NormalChargeActivity,
    private val intent: Intent
) : PermissionListener {
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        if (response.isPermanentlyDenied) {
            // user denied permission. So can not do the action
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        activity.startActivity(intent)
    }

    /**
     * Continuing the token lets the request go on to the system permission dialog without showing
     * a rationale first.
     */
    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }

}
