/*
 * Confirm button of the Shetab card screen, driven by the fragment's editMode flag. When editMode
 * is false, a filled card number field shows the loading dialog and calls
 * BaseActivity.refreshShetab7ViewModel(). When editMode is true, the pin2_payment field must be
 * non-empty; the card is then submitted and editMode is cleared. The next click therefore starts a
 * new lookup.
 */
package app.account.callback

import android.view.View
import android.widget.Toast
import app.ViewIds
import common.ui.toast.ToastMaker
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity

class ShetabConfirmClickListener (private val fragment: AddDestinationShetabCardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!fragment.editMode) {
            val targetAccountToAdd =
                fragment.requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText
            if (targetAccountToAdd.getText().toString().isEmpty()) {
                ToastMaker.warning(
                    AppContext.get(),
                    fragment.getString(R.string.wrong_card2),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                fragment.loadingDialog!!.show()
                BaseActivity.refreshShetab7ViewModel()
            }
        } else {
            val pin = fragment.requireView().findViewById<View>(ViewIds.pin2_payment) as CEditText
            if (pin.getText().toString().isEmpty()) {
                ToastMaker.warning(
                    AppContext.get(),
                    fragment.getString(R.string.wrong_discription),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                fragment.submitShetabCard()
                // Cleared only after submitShetabCard is called, so an empty field keeps the
                // screen in edit mode.
                fragment.editMode = false
            }
        }
    }
}
