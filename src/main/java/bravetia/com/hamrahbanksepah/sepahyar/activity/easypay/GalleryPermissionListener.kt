/*
 * Dexter listener for a storage permission request. Once the permission is granted, it opens the
 * system image picker from the host's pay activity. When Dexter asks for a rationale, the request
 * simply continues.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.content.Intent
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

internal class GalleryPermissionListener(private val host: ReadStoragePermissionClickListener) : PermissionListener {
    override fun onPermissionDenied(response: PermissionDeniedResponse) {

        response.isPermanentlyDenied

    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        token.continuePermissionRequest()
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {

        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        // The picked image comes back to host.pay's onActivityResult under request code 100, so
        // that handler has to check for this same number.
        host.pay.startActivityForResult(photoPickerIntent, 100)

    }
}
