package bravetia.com.hamrahbanksepah.activityInLogin

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ViewIds
import app.ui.dialog.PersianDatePickerDialog
import bravetia.com.hamrahbanksepah.R

/**
 * Opens the card's expiry date picker, which the screen keeps ([keep]); its OK writes the chosen
 * year and month as "year/MM" into [target] and closes it.
 */
open class ConfirmPassClickListener(
    private val activity: Activity,
    private val target: () -> TextView,
    private val keep: (PersianDatePickerDialog) -> Unit
) : View.OnClickListener {
    constructor(activity: GetRemainInLoginActivity) : this(
        activity, { activity.findCachedView(ViewIds.confirm_pass2) as TextView }, { activity.setSecondCallback(it) }
    )

    constructor(activity: ChargeReportInLoginActivity) : this(activity, { activity.confirmPass2!! }, { activity.callbackHolder = it })

    override fun onClick(v: View?) {
        val picker = PersianDatePickerDialog(activity, activity.getString(R.string.sepahyar_expire_date), "")
        keep(picker)
        picker.show()
        picker.okButton.setOnClickListener {
            val date = picker.datePicker.displayPersianDate
            val month = date.getPersianMonth()
            target().text = date.getPersianYear().toString() + "/" + (if (month > 9) month.toString() else "0$month")
            picker.dismiss()
        }
    }
}
