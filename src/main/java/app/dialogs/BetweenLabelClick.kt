/*
 * Tapping the between row reports between to the listener and dismisses the sheet.
 */
package app.dialogs

import android.view.View

internal class BetweenLabelClick(private val sheet: DeptInquirySheet) : View.OnClickListener {
    override fun onClick(p0: View?) {
        sheet.mlistener.onOptionSelected("between")
        sheet.dismiss()
    }
}
