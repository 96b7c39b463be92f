/*
 * Reacts to a choice in the confirm-type spinner of AccountToSepahCardActivity. Each selection
 * first clears the confirm password field. The selected label is then mapped through toConfirmType
 * and compared with the SMS and OTP names, which either sends an SMS request for the entered
 * amount or opens the OTP flow.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType

class CardTypeSelectListener(private val activity: AccountToSepahCardActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.getConfirmPasswordField()!!.setText("");
        // A type other than SMS or OTP only clears the password field.
        if (toConfirmType(activity.getSpinnerConfirmType()!!.selectedItem.toString()) ==
                ConfirmType.SMS.toString()) {
            // An empty amount blocks the SMS request: a warning toast is shown and the spinner is
            // moved back to position 0.
            if (activity.getTransferAmount()!!.text.toString().isEmpty()) {
                ToastMaker.warning(activity.applicationContext,
                        activity.resources.getString(R.string.enter_amount_first),
                        Toast.LENGTH_SHORT).show()
                activity.getSpinnerConfirmType()!!.setSelection(0)
            } else {
                // Commas are removed before sending, e.g. "1,500,000" is sent as "1500000".
                activity.sendSmsConfirmRequest(StringUtil.removeCommas(
                        activity.getTransferAmount()!!.text.toString()))
            }
        }else if (toConfirmType(activity.getSpinnerConfirmType()!!.selectedItem.toString()) ==
                ConfirmType.OTP.toString()) {
            activity.openOtp();
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
