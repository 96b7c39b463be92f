/*
 * On click, writes the picker's Persian date into the date dialog's toDateView as year/month/day,
 * closes the picker dialog and makes the second to-date title visible.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

internal class FromDateDialogClickListener(val owner: AllBillReportsClickListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Month and day are zero-padded when 9 or less, so year 1402, month 3, day 7 gives
        // 1402/03/07. The year is never padded.
        owner.activity.dateDialog!!.toDateView.text =
            owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianYear().toString() + "/" +
                    (if (owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianMonth() > 9)
                        (owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianMonth()).toString()
                    else ("0") + (owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianMonth()).toString()) + "/" +
                    (if (owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianDay() > 9)
                        (owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianDay()).toString()
                    else ("0") + (owner.activity.itemDialog!!.datePicker.displayPersianDate.getPersianDay()).toString())
        owner.activity.itemDialog!!.dismiss()
        // The lookup result is cast to CTextView, so that view must exist in the dialog.
        val titleToDate = owner.activity.dateDialog!!.findViewById(R.id.title_text_to_date2) as CTextView
        titleToDate.visibility = View.VISIBLE

    }
}
