/*
 * Handles the confirm click of the activity's number picker dialog. It reads the spinner's
 * selected position, maps it to a count argument and requests bills either by account or by card,
 * depending on the activity's stateName.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import app.ViewIds
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class BillReportPeriodClickListener(private val activity: AllBillReportsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val type = activity.type
        // Each branch reads the spinner again. The last argument is 5 for positions 0 and 1, 10
        // for position 2, 20 for position 3 and 30 for position 4, and any other position sends no
        // request. The two other numeric arguments are the same in every branch.
        if ((activity.numberPickerDialog!!.findViewById<View>(ViewIds.spinner) as RtlMaterialSpinner).selectedItemPosition == 0) {
            // A stateName of "one" selects the account request, which needs the activity's type to
            // be non-null; any other state takes the card path.
            if (activity.stateName == "one")
                activity.requestBillsByAccount(type!!, 13000101, activity.accountNumber, 14100101, 5)
            else {
                // The card path passes accountNumber through toEnglishDigits, keepDigits and
                // parseLongOrZero before using it as the card number; accountNumber must be
                // non-null.
                val s = StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))
                activity.requestBillsByCard(13000101, StringUtil.parseLongOrZero(s), 14100101, 5)
            }
        } else if ((activity.numberPickerDialog!!.findViewById<View>(ViewIds.spinner) as RtlMaterialSpinner).selectedItemPosition == 1) {
            if (activity.stateName == "one")
                activity.requestBillsByAccount(type!!, 13000101, activity.accountNumber, 14100101, 5)
            else {
                val s = StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))
                activity.requestBillsByCard(13000101, StringUtil.parseLongOrZero(s), 14100101, 5)
            }
        } else if ((activity.numberPickerDialog!!.findViewById<View>(ViewIds.spinner) as RtlMaterialSpinner).selectedItemPosition == 2) {
            if (activity.stateName == "one")
                activity.requestBillsByAccount(type!!, 13000101, activity.accountNumber, 14100101, 10)
            else {
                val s = StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))
                activity.requestBillsByCard(13000101, StringUtil.parseLongOrZero(s), 14100101, 10)
            }
        } else if ((activity.numberPickerDialog!!.findViewById<View>(ViewIds.spinner) as RtlMaterialSpinner).selectedItemPosition == 3) {
            if (activity.stateName == "one")
                activity.requestBillsByAccount(type!!, 13000101, activity.accountNumber, 14100101, 20)
            else {
                val s = StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))
                activity.requestBillsByCard(13000101, StringUtil.parseLongOrZero(s), 14100101, 20)
            }
        } else if ((activity.numberPickerDialog!!.findViewById<View>(ViewIds.spinner) as RtlMaterialSpinner).selectedItemPosition == 4) {
            if (activity.stateName == "one")
                activity.requestBillsByAccount(type!!, 13000101, activity.accountNumber, 14100101, 30)
            else {
                val s = StringUtil.keepDigits(StringUtil.toEnglishDigits(activity.accountNumber!!))
                activity.requestBillsByCard(13000101, StringUtil.parseLongOrZero(s), 14100101, 30)
            }
        }
    }
    }
