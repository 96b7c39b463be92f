/*
 * Writes the date chosen in the picker into the from-date view of the from/to date dialog, closes
 * the picker and shows the from-date title label. Both dialogs are reached through the owner's
 * activity, so fromDateToDateDialog and dataCallback must be non-null when this runs, or the !!
 * calls throw.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import com.bravetia.customuicomponent.views.CTextView
import app.ViewIds

class AccountReportDateClickListener(private  val owner: AccountReportFromDateClickListener):View.OnClickListener{


    /**
     * The picker's displayed date is read before the picker is dismissed, so month 3 and day 7 of
     * year 1402 give "1402/03/07", while month 11 is kept as "11".
     */
    override fun onClick(view: View?) {

        // Formats the picked date as yyyy/MM/dd with zero-padded month and day
        owner.activity.fromDateToDateDialog!!.fromDateView.text = owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianYear().toString() + "/" +
                (if(owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianMonth() > 9) owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianMonth().toString() else "0" + owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianMonth().toString()) + "/" +
                (if(owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianDay() > 9) owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianDay().toString() else "0" + owner.activity.dataCallback!!.datePicker.displayPersianDate.getPersianDay().toString())
        owner.activity.dataCallback!!.dismiss()

        // The title label for the from-date is only made visible once a date has been written.
        owner.activity.fromDateToDateDialog!!.findViewById<CTextView>(ViewIds.title_text_from_date2).visibility = View.VISIBLE

    }

    }
