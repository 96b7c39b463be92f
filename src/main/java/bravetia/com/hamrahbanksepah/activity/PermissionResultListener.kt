/*
 * Dexter single-permission listener. A grant makes the host's activity share its bitmap, and a
 * rationale request is continued at once, so the system prompt appears without an explanation
 * step.
 */
package bravetia.com.hamrahbanksepah.activity

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

internal class PermissionResultListener(private val host : EasyRecieveStoragePermissionListener) : PermissionListener {
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        response.isPermanentlyDenied
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
       host.activity.shareBitmap()
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        token.continuePermissionRequest()
    }
}
