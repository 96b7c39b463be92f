/*
 * Captures the share sheet's shareView as a bitmap, passes it to ScreenShot to request permission
 * and save it, then dismisses the sheet.
 */
package app.dialogs

import android.graphics.Bitmap
import android.view.View
import app.AppContext
import bravetia.com.hamrahbanksepah.utils.ScreenShot

internal class SaveToGalleryClick(private val sheet: ShareSheet) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // capture the shared view as a bitmap
        sheet.shareView.buildDrawingCache(true)
        sheet.shareView.isDrawingCacheEnabled = true
        val screenShot = Bitmap.createBitmap(sheet.shareView.drawingCache)
        sheet.shareView.isDrawingCacheEnabled = false
        // The sheet's activity and shareView must already be set, since both are lateinit.
        ScreenShot.instance.requestPermissionAndSave(
            sheet.activity, AppContext.get(
            ), screenShot
        )

        sheet.dismiss()
    }
}
