/*
 * Saves the description typed into the edit dialog onto one account of the list. It then persists
 * the whole list through the fragment's view model under the decrypted "cid" preference, refreshes
 * that row and closes the dialog.
 */
package account.dialogs

import android.view.View
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class AccountItemClickListener(
    private val fragment: AccountEditFragment,
    private val accounts: ArrayList<Account2>,
    private val position: Int,
    private val dialog: EditAccountDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // position must be a valid index into accounts, or this throws IndexOutOfBoundsException.
        val account = accounts[position]
        val editText = dialog.findViewById<CEditText>(ViewIds.doc_number)
        account.description = editText.text.toString().replace("", "")
        fragment.accountListViewModel.saveAccountList(
            AccountList(
                fragment.baseService.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(),
                        "cid"
                    )!!
                )!!,
                "test",
                1,
                accounts
            )
        )
        // Refreshes only the edited row, after the list has been saved.
        fragment.adapter.notifyItemChanged(position)
        dialog.dismiss()
    }
}
