/*
 * Receives Dexter's result for the storage-write request made by
 * ScreenShot.requestPermissionAndSave, and holds the bitmap and context until that result arrives.
 * When access is granted it writes the bitmap through saveBitmap and shows a success toast. When
 * access is denied, nothing is saved and no message appears.
 */
package bravetia.com.hamrahbanksepah.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.AppContext
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

class ScreenShotPermissionListener(private val screenShot: ScreenShot, private val context: Context, private val bitmap: Bitmap) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // Any exception from saveBitmap, such as a Pictures directory that cannot be created,
        // escapes before the toast, so the success message only follows a completed write.
        screenShot.saveBitmap(context, bitmap)
        ToastMaker.makeText(AppContext.get(),AppContext.get().getString(R.string.succesful_operation),Toast.LENGTH_SHORT).show()

    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {

    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        // Continuing lets the system prompt show again, and frees Dexter for the next request.
        token.continuePermissionRequest()
    }


}
