/*
 * Handles the submit button of the nickname suggestion dialog. An empty nickname field shows an
 * error toast and keeps the dialog open. Otherwise the account number held by accountStore is sent
 * through the fragment with the entered nickname, and the dialog is dismissed.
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

internal class AccountSubmitClickListener(
    private val fragment: DestinationAccountFragment,
    private val accountStore: AccountNickname
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (fragment.getSuggestionDialog()!!.findViewById<CEditText>(ViewIds.doc_number).text
                .toString().isEmpty()
        ) {
            ToastMaker.makeText(
                AppContext.get(),
                fragment.resources.getString(R.string.nickname_error),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            fragment.submitAddAccountRequest(
                accountStore.accountNumber,
                fragment.getSuggestionDialog()!!
                    .findViewById<CEditText>(ViewIds.doc_number)
                    .text.toString().replace("", "")
            )
            // The dialog is dismissed only on this branch, so an empty entry leaves it open for
            // another try.
            fragment.getSuggestionDialog()!!.dismiss()
        }
    }
}
