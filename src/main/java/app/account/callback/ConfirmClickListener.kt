package app.account.callback

import android.view.View
import android.widget.Toast
import app.AppContext
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import com.bravetia.customuicomponent.views.CEditText
import common.ui.toast.ToastMaker

/**
 * Confirm button of the own-bank card screen: first looks the typed card up, then, once its owner
 * is shown (ocrEnabled), adds it under the name in the description field.
 */
class ConfirmClickListener(private val fragment: AddDestinationCardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!fragment.ocrEnabled) {
            val cardNumber = fragment.requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
            if (cardNumber.text.toString().isEmpty()) {
                ToastMaker.warning(AppContext.get(), fragment.getString(R.string.wrong_card2), Toast.LENGTH_LONG).show()
            } else {
                fragment.loadingDialog!!.show()
                fragment.submitCardLookupRequest()
            }
        } else {
            val description = fragment.requireView().findViewById<CEditText>(ViewIds.pin2_payment)
            if (description.text.toString().isEmpty()) {
                ToastMaker.warning(AppContext.get(), fragment.getString(R.string.wrong_discription), Toast.LENGTH_LONG).show()
            } else {
                fragment.submitNewCard()
                fragment.ocrEnabled = false
            }
        }
    }
}
