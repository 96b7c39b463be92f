package bravetia.com.hamrahbanksepah.sepahyar.utils

import android.app.Activity
import android.graphics.Bitmap
import bravetia.com.hamrahbanksepah.utils.ImageSharer

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Shares a captured bitmap once storage permission is granted. Denial and rationale callbacks do
 * nothing, so in those cases no share is started and nothing is shown.
 */
class ImageShareListener(
    private val shareImage: ImageSharer,
    private val bitmap: Bitmap,
    private val activity: Activity,
    private val colorRes: Int, private val res: Int
) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // the watermarked result is the bitmap that gets shared
        val watermarked = ImageSharer.addWatermark(shareImage, bitmap, activity, colorRes, res)
        // The watermarked copy is written and shared.
        ImageSharer.shareBitmap(shareImage, watermarked, activity)
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {

    }

    /**
     * No rationale is shown here: the request goes on to the system prompt.
     */
    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
