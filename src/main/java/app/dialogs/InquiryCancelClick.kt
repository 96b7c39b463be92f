/*
 * Reports cancel to the sheet's listener, then dismisses the sheet.
 */
package app.dialogs

import android.view.View

internal class InquiryCancelClick(private val sheet: DeptInquirySheet) : View.OnClickListener {
    override fun onClick(p0: View?) {
        sheet.mlistener.onOptionSelected("cancel")
        sheet.dismiss()
    }
}
