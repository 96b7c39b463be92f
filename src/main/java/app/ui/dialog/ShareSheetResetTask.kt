/*
 * Restores the background of a ShareSheet's tempView after a snapshot, choosing it from the
 * sheet's state.
 */
package app.ui.dialog

import app.AppContext
import bravetia.com.hamrahbanksepah.R

internal class ShareSheetResetTask(private val shareClickListener: ShareClickListener) : Runnable {
    override fun run() {
        // The match is exact and case-sensitive, so "Transparent" falls into the drawable branch.
        if (shareClickListener.sheet.state == "transparent") {
            shareClickListener.sheet.tempView.setBackgroundColor(AppContext.get().resources.getColor(R.color.transparent))
        } else {
            shareClickListener.sheet.tempView.setBackgroundResource(R.drawable.background_round_corner_orange_4_white_back_border2)
        }
    }
}
