/*
 * Reacts to a new choice in DirectChargeActivity's confirm-type spinner. It records the position,
 * clears any entered confirm password, then starts the matching confirmation path. SMS sends a
 * confirmation request for the amount with its commas removed, and OTP opens OTP entry. Other
 * types only get the reset.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType

internal class ConfirmTypeSelectionListener(private val activity: DirectChargeActivity) :
    AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, confirmTypePosition: Int, id: Long) {
        DirectChargeActivity.setSelectedAccountIndex(activity, confirmTypePosition)
        DirectChargeActivity.getConfirmPasswordField(activity)!!.setText("")
        // The spinner's selected label is mapped with toConfirmType and compared with the enum's
        // string form, not with the enum itself.
        if (DirectChargeActivity.getConfirmTypeSpinner(activity)!!.selectedItem.toString()
                .toConfirmType() == ConfirmType.SMS.toString()
        ) {

            DirectChargeActivity.sendSmsConfirmFor(
                activity, StringUtil.removeCommas(
                    DirectChargeActivity.getAmountView(
                        activity
                    )!!.text.toString()
                )
            )
        } else if (DirectChargeActivity.getConfirmTypeSpinner(activity)!!.selectedItem.toString()
                .toConfirmType() == ConfirmType.OTP.toString()
        )
            activity.openOtp()
    }
}
