/*
 * Reacts to a new choice in the confirm type spinner of a Paya transfer screen. It first clears
 * the description field. For SMS it validates the amount and requests an SMS confirmation, and for
 * OTP it opens the OTP flow. Any other type does nothing more.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType

class PayaItemSelectedListener internal constructor(private val activity: PayaMoneyTransferActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.transactionDescription.setText("")
        // The type comes from the selected item's text mapped by toConfirmType, not from the
        // position passed in.
        if (toConfirmType(activity.confirmTypeSpinner.selectedItem.toString()) == ConfirmType.SMS.toString()) {
            // An empty amount resets the spinner to its first entry, and the following non-empty
            // branch is then skipped.
            if (activity.transferAmount.text.toString().isEmpty()) {
                ToastMaker.warning(
                    activity.applicationContext,
                    "ابتدا مبلغ صحیح را وارد کنید", Toast.LENGTH_SHORT
                ).show()
                activity.confirmTypeSpinner.setSelection(0)
            }
            if (activity.transferAmount.text.toString().isNotEmpty()) {
                try {
                    // Commas are removed before parsing, so 1,000,000 becomes 1000000. Values
                    // above 500,000,000 reset the spinner and stop.
                    if (StringUtil.removeCommas(activity.transferAmount.text.toString()).toLong() > 500000000L) {
                        ToastMaker.warning(
                            activity.applicationContext,
                            "ابتدا مبلغ صحیح را وارد کنید",
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.confirmTypeSpinner.setSelection(0)
                        return
                    }
                    activity.requestSmsConfirm(StringUtil.removeCommas(activity.transferAmount.text.toString()))
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

            }
        } else if (toConfirmType(activity.confirmTypeSpinner.selectedItem.toString()) == ConfirmType.OTP.toString()) {
            activity.openOtp()
        }

    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

}
