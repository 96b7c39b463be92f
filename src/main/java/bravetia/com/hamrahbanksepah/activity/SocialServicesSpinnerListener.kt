/*
 * Reacts to a choice in SocialServicesActivity's confirmation-type spinner. It records the chosen
 * position and clears the confirmation input. For SMS, it requests an SMS confirmation for the
 * amount the user has typed. For OTP, it opens the OTP dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType

class SocialServicesSpinnerListener(private val activity: SocialServicesActivity):AdapterView.OnItemSelectedListener{
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        /** keep the index of selected spinner item.*/
        activity.spinnerSelection = position

        // The confirmation field is cleared on every selection, including the reset made by
        // setSelection(0) below.
        activity.confirmPassInput!!.setText("")

        val confirmTypeSpinner = activity.confirmTypeSpinner!!
        // The spinner's text is mapped through toConfirmType and compared with the enum names.
        // Types other than SMS and OTP take no further action.
        if (toConfirmType(confirmTypeSpinner.selectedItem.toString()) == ConfirmType.SMS.toString()) {
            /** send sms request.*/

            /** an amount must be entered before requesting sms.*/
            val amount = activity.transferAmountInput!!.text.toString()
            if (amount.isNotEmpty()){
                // The amount is sent with commas removed by StringUtil.removeCommas. A non-empty
                // value is not checked further.
                activity.requestSmsConfirm(StringUtil.removeCommas(activity.transferAmountInput!!.text.toString()))
            }else{
                ToastMaker.warning(
                    activity.applicationContext,
                    activity.resources.getString(R.string.enter_amount_first),
                    0
                ).show()
                // With no amount entered, the spinner is reset to its first item. If the selection
                // changes, this fires the listener again with position 0.
                confirmTypeSpinner.setSelection(0)
            }

        }else if (toConfirmType(confirmTypeSpinner.selectedItem.toString()) == ConfirmType.OTP.toString()) {
            /** show otp dialog.*/
            activity.openOtp()
        }
    }

    /**
     * No action is needed, since the previous spinnerSelection stays recorded.
     */
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
