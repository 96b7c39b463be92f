/*
 * Handles a new confirmation type chosen on the Satna transfer screen. Choosing SMS needs a
 * transfer amount; an empty or too small amount shows an error toast and resets the spinner to
 * position 0. Otherwise an SMS confirmation is requested for the amount without commas. Choosing
 * OTP opens the OTP flow.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType
import common.ui.toast.ToastMaker

class SatnaSpinnerListener(private val activity: SatnaMoneyTransferActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
        // The confirm code is cleared on every selection, whichever type is chosen.
        activity.confirmPass.setText("")
        if (toConfirmType(activity.confirmTypeSpinner.selectedItem.toString()) == ConfirmType.SMS.toString()) {
            if (activity.transferAmount.text.toString().length == 0) {
                ToastMaker.error(activity.applicationContext, "ابتدا مبلغ صحیح را وارد کنید", Toast.LENGTH_SHORT).show()
                activity.confirmTypeSpinner!!.setSelection(0)
            }
            if (activity.transferAmount.text.toString().length > 0) {
                try {
                    // Amounts below 150000000 after removing commas are rejected, e.g.
                    // "149,999,999" fails while "150,000,000" goes on; a non-numeric amount throws
                    // and is only printed.
                    if (java.lang.Long.parseLong(StringUtil.removeCommas(activity.transferAmount.text.toString())) < 150000000L) {
                        ToastMaker.error(activity.applicationContext, "ابتدا مبلغ صحیح را وارد کنید", Toast.LENGTH_SHORT).show()
                        activity.confirmTypeSpinner!!.setSelection(0)
                        return
                    }
                    val amount = StringUtil.removeCommas(activity.transferAmount.text.toString())
                    activity.requestSmsConfirm(amount)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (toConfirmType(activity.confirmTypeSpinner.selectedItem.toString()) == ConfirmType.OTP.toString()) {
            activity.openOtp()
        }

    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }
}
