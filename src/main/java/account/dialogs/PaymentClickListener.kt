/*
 * Drives the payment button in two modes, chosen by fragment.editMode. Outside edit mode it needs
 * a target account number before it calls submitAccountInfo. In edit mode it needs the
 * pin2_payment field before it calls submitAddAccount and then leaves edit mode. An empty required
 * field only shows an info toast.
 */
package account.dialogs

import android.view.View
import android.widget.Toast
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

internal class PaymentClickListener(private val fragment: DestinationAccountFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        if (!fragment.editMode) {
            if (((fragment.requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText).text.toString()
                    .isEmpty())
            ) ToastMaker.info(
                AppContext.get(),
                fragment.resources.getString(R.string.select_account_number2),
                Toast.LENGTH_SHORT
            )
                .show()
            else {
                fragment.submitAccountInfo()
            }
        } else {
            if (((fragment.requireView().findViewById<View>(ViewIds.pin2_payment) as CEditText).text.toString()
                    .isEmpty())
            ) ToastMaker.info(
                AppContext.get(),
                fragment.getString(R.string.wrong_discription),
                Toast.LENGTH_LONG
            ).show()
            else {
                fragment.submitAddAccount()
                // Cleared after submitting, so the next click takes the non-edit branch.
                fragment.editMode = false
            }
        }
    }
}
