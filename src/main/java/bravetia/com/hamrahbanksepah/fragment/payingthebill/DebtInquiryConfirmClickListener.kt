/*
 * Checks the typed contact number and starts a between-period bill request. The input is
 * normalized to the international mobile form, and a result of the wrong length shows the phone
 * error toast. A number that passes is stored in rrnText after toPersianDigits, the loading dialog
 * is shown, and the request is sent.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class DebtInquiryConfirmClickListener(val fragment: DebtInquiryFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // A valid normalized phone number has exactly 12 characters
        if (StringUtil.toIranMobileInternational(fragment.requireView().findViewById<CEditText>(ViewIds.contactNumber).text.toString()).length != 12) {
            ToastMaker.error(fragment.activity!!, fragment.resources.getString(R.string.phone_error), 0).show()
        } else {
            fragment.payingTheBillViewModel.rrnText.value = StringUtil.toPersianDigits(StringUtil.toIranMobileInternational(fragment.requireView().findViewById<CEditText>(ViewIds.contactNumber).text.toString()))
            fragment.showDialog.onValueSelected(" show_loading")
            // The request gets the normalized number without the Persian-digit conversion that
            // rrnText received.
            fragment.payingTheBillViewModel.requestBetweenPeriodBill(StringUtil.toIranMobileInternational(fragment.requireView().findViewById<CEditText>(ViewIds.contactNumber).text.toString()))
        }
    }
}
