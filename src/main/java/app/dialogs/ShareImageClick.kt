/*
 * Reports image to the sheet's listener without dismissing the sheet.
 */
package app.dialogs

import android.view.View

internal class ShareImageClick(private val sheet: ShareSheet) : View.OnClickListener {
    override fun onClick(p0: View?) {
        sheet.listener!!.onShareOptionSelected("image")
    }
}
