/*
 * Validates the account-to-card transfer form on submit and starts the request for the current
 * step. At step 2 it reloads the card list; otherwise the last step picks the branch: 3 checks the
 * origin account and the destination card, then fetches card info, while 4 checks the amount and
 * the password field, then sends the transfer. Each failed check shows an error toast and stops
 * there.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class CardTransferSubmitListener(private val activity: AccountToSepahCardActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (activity.currentStep == 2)
            activity.loadCardList()
        else {
            // A last step other than 3 or 4 does nothing.
            when (activity.getLastStep()) {
                3 -> {
                    // Spinner position 0 counts as no origin account chosen.
                    if (activity.getSpinnerOriginAccount()!!.selectedItemPosition == 0) {
                        ToastMaker.error(activity.applicationContext,
                                activity.resources.getString(R.string.wrong_account), Toast.LENGTH_SHORT).show()
                    } else {
                        // The length is taken before dashes are removed, so 16 characters is the
                        // least accepted, dashes included.
                        if ( activity.getDestinationCardNumberEditTxt()!!.text.toString().length < 16) {
                            ToastMaker.error(activity.applicationContext,
                                    activity.resources.getString(R.string.wrong_card2), Toast.LENGTH_SHORT).show()
                        } else {
                            activity.setDestinationCardNumber(activity.getDestinationCardNumberEditTxt()!!.text.toString())
                            // The progress dialog is shown first, and getCardInfo gets the number
                            // with its dashes removed.
                            activity.progressDialog!!.show()
                            activity.getCardInfo(StringUtil.removeDashes(activity.getDestinationCardNumberEditTxt()!!.text.toString()))
                        }
                    }
                }
                4 -> {
                    if (activity.getTransferAmount()!!.text.toString().isEmpty()) {
                        ToastMaker.error(activity.applicationContext,
                                activity.resources.getString(R.string.wrong_amount), Toast.LENGTH_SHORT).show()
                    } else {
                        if (activity.getConfirmPasswordField()!!.text.toString().isEmpty()) {
                            ToastMaker.error(activity.applicationContext,
                                    activity.resources.getString(R.string.wrong_otp), Toast.LENGTH_SHORT).show()
                        } else {
                            activity.sendAccToCardTransRequest()
                        }
                    }
                }
            }
        }

    }
}
