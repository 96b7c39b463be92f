/*
 * Saves a snapshot of a ShareSheet's tempView: it paints the view white, copies its drawing cache
 * into a bitmap for ScreenShot, schedules ShareSheetResetTask to undo the background, then
 * dismisses the sheet.
 */
package app.ui.dialog

import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ScreenShot

internal class ShareClickListener(val sheet: ShareSheet) : View.OnClickListener {

    override fun onClick(v: View) {


        // paint a white background so the snapshot is not transparent
        sheet.tempView.setBackgroundColor(AppContext.get().resources.getColor(R.color.color_white))
        sheet.tempView.buildDrawingCache(true)
        sheet.tempView.isDrawingCacheEnabled = true
        val b = Bitmap.createBitmap(sheet.tempView.drawingCache)
        sheet.tempView.isDrawingCacheEnabled = false
        ScreenShot.instance.requestPermissionAndSave(sheet.activity, AppContext.get(), b)


        // restore the original background shortly after the snapshot
        val handler = Handler()
        // Handler() binds to the click thread's looper, so the reset runs on that thread 250 ms
        // later, after the sheet has already been dismissed.
        handler.postDelayed(ShareSheetResetTask(this), 250.toLong())

        sheet.dismiss()
    }
}
