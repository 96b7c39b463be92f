/*
 * Handles the result of the storage permission request started by ImageSharer.shareView. On grant
 * it watermarks the captured bitmap and passes the result straight to shareBitmap.
 */
package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.graphics.Bitmap

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class WatermarkShareListener(
    private val shareImage: ImageSharer,
    private val bitmap: Bitmap,
    private val activity: Activity,
    private val colorRes: Int, private val res: Int
) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        ImageSharer.shareBitmap(
            shareImage,
            ImageSharer.addWatermark(shareImage, bitmap, activity, colorRes, res),
            activity
        )
    }

    /**
     * On denial nothing is saved or shared, and the user gets no message.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {

    }

    /**
     * No rationale is shown; continuing the token lets the system permission prompt appear.
     */
    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
