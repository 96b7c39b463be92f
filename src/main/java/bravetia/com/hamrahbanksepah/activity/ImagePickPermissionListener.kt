/*
 * Handles the answer to a single Dexter permission request: when it is granted, the owning screen
 * opens the system picker for images, asking for a result under request code 100.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/** The screen the asking click listener belongs to. */
private val MyServicesStoragePermissionListener.activity get() = MyServicesActivity_this

internal class ImagePickPermissionListener(private val owner: MyServicesStoragePermissionListener) : PermissionListener {
    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        // Lets the request go on without showing a rationale of its own first.
        token.continuePermissionRequest()
    }
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        val intent = Intent(Intent.ACTION_PICK).also {
            it.type = "image/*"
        }
        // The picked image comes back to this screen's result handling tagged with request code
        // 100.
        owner.activity.startActivityForResult(
            intent,
            100
        )
    }
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        response.isPermanentlyDenied
    }
}
