/*
 * Reacts to a new confirmation type chosen on a NormalChargeActivity spinner. It passes the
 * position to setOriginAccountIndex and clears the second confirm field. It then starts either an
 * SMS confirmation request for the entered amount or the OTP flow.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.utils.toConfirmType

class NormalChargeConfirmTypeListener(private val activity: NormalChargeActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
        activity.setOriginAccountIndex(position)
        activity.findViewById<CTextView>(R.id.confirm_pass2).text = ""
        // The item text is mapped with toConfirmType and compared with the enum's string form; a
        // type matching neither branch gets only the reset.
        if (activity.confirmTypeSpinner!!.selectedItem.toString().toConfirmType() == ConfirmType.SMS.toString()) {
            activity.invokeSmsConfirmRequest(activity.amountText!!.text.toString())
        } else if (activity.confirmTypeSpinner!!.selectedItem.toString().toConfirmType() == ConfirmType.OTP.toString()) {
            activity.openOtp()
        }

    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }
}
