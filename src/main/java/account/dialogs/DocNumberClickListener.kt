/*
 * Click handler for the nickname dialog's confirm button. An empty doc_number field shows a
 * nickname_error toast and leaves the dialog open. Otherwise the captured account's number and the
 * entered text go to submitAccountUpdate, and the dialog is closed.
 */
package account.dialogs

import android.view.View
import android.widget.Toast
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import common.ui.toast.ToastMaker

internal class DocNumberClickListener(
    private val fragment: EditOtherBankAccountFragment,
    accountNickname: AccountNickname
) :
    View.OnClickListener {
    private val account = accountNickname

    /**
     * Only the length is checked, so whitespace-only input passes; the text is read from the
     * dialog before dismiss is called.
     */
    override fun onClick(v: View) {

        // check if doc number is empty
        if (fragment.getSuggestedNameDialog()!!.findViewById<CEditText>(ViewIds.doc_number).text.toString().length == 0) {
            ToastMaker.makeText(
                AppContext.get(),
                fragment.getResources().getString(R.string.nickname_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {    // trigger inquiry accounts
            fragment.submitAccountUpdate(
                account.accountNumber, fragment.getSuggestedNameDialog()!!
                    .findViewById<CEditText>(ViewIds.doc_number).text.toString().replace("", "")
            )
            // dismiss the edit account dialog
            fragment.getSuggestedNameDialog()!!.dismiss()
        }
    }
}
