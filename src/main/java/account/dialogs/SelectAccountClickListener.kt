/*
 * Confirm-button handler for two steps of EditOtherBankAccountFragment: outside edit mode it
 * requests account info for the typed account number, and in edit mode it submits the add request.
 */
package account.dialogs

import android.view.View
import android.widget.Toast
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

internal class SelectAccountClickListener(private val fragment: EditOtherBankAccountFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Each step checks its field by length only and shows a long warning toast when it is
        // empty, leaving the mode unchanged.
        if (!fragment.isEditing()) {
            if (fragment.requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)!!.text.toString().length == 0) {
                ToastMaker.warning(
                    AppContext.get(), fragment.getString(R.string.select_account_number2),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                fragment.requestAccountInfo(1, "", "")

                // View state "three" is set right after the request is sent, not when its reply
                // arrives.
                fragment.setViewState("three")
            }
        } else {


            if (fragment.requireView().findViewById<CEditText>(ViewIds.pin2_payment).text.toString().length == 0) {
                ToastMaker.warning(
                    AppContext.get(), fragment.getString(R.string.wrong_discription),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                fragment.submitAddAccount()

                // Edit mode is cleared after submitting, so the next click runs the lookup step
                // again.
                fragment.setEditing(false)
            }
        }
    }
}
