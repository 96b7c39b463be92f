/*
 * Handles the submit button of a direct-charge screen according to its pageMode. In mode 1 it
 * checks the three selections and the destination number before moving to the confirm step. In
 * mode 3 it sends the charge request and relabels two receipt titles. Any other mode does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

class DirectChargeSubmitListener(private val activity: DirectChargeActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (activity.pageMode) {
            1 -> {
                // All three spinners are checked before reporting, with position 0 counting as
                // unselected, so any number of unset spinners yields a single wrong_selection
                // toast.
                var error = false
                if (activity.operatorSpinner!!.selectedItemPosition == 0) {
                    error = true
                }
                if (activity.amountSpinner!!.selectedItemPosition == 0) {
                    error = true
                }
                if (activity.originAccountSpinner!!.selectedItemPosition == 0) {
                    error = true
                }
                if (error) {
                    val x = ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.wrong_selection), Toast.LENGTH_SHORT)
                    x.show()
                } else {
                    //Check destination number
                    val phone = activity.findViewById<CEditText>(R.id.contact_number).text.toString()
                    // Only the length of the converted number is checked: anything other than 12
                    // characters after StringUtil.toIranMobileInternational shows phone_error
                    // instead of advancing.
                    val phoneNumber = StringUtil.toIranMobileInternational(phone)
                    if (phoneNumber.length != 12) {
                        ToastMaker.error(activity.applicationContext, activity.resources.getString(R.string.phone_error), Toast.LENGTH_SHORT).show()
                    } else {
                        activity.showConfirmStep()
                    }
                }
            }
            3 -> {
                activity.sendChargeRequest()
                activity.accountOwnerTitle!!.text = activity.resources.getString(R.string.account_number)
                activity.targetAccountReceiptTitle!!.text = activity.resources.getString(R.string.account)
            }
        }
    }
}
