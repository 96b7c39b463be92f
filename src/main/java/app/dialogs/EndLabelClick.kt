/*
 * Tapping the end row reports end to the listener and dismisses the sheet.
 */
package app.dialogs

import android.view.View

internal class EndLabelClick(private val sheet: DeptInquirySheet) : View.OnClickListener {
    override fun onClick(p0: View?) {
        sheet.mlistener.onOptionSelected("end")
        sheet.dismiss()
    }
}
