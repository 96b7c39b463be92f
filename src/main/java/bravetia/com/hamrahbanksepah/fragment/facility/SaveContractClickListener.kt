/*
 * Saves the shown loan contract with the user's typed description when the add-instrument dialog's
 * button is clicked, then closes the dialog and shows a toast. Every value comes through
 * parent.fragment: the name and account number come from loanInfoResponse, and the contract number
 * and branch code from payMyInstrumentResponse.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.Toast
import app.ui.dialog.AddInstrumentDialog
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract

internal class SaveContractClickListener(
    private val parent: ContractDialogClickListener,
    private val dialog: AddInstrumentDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The !! assertions throw if either response lacks contractInfo or the customer name; the
        // interpolated fields become text even when null.
        val customerName =
            parent.fragment.loanInfoResponse.contractInfo!!.customerName!!
        val accountNumber =
            "${parent.fragment.loanInfoResponse.contractInfo!!.contractAccountNumber}"
        val contractNumber =
            "${parent.fragment.payMyInstrumentResponse.contractInfo!!.contractNumber}"
        val branchCode =
            "${parent.fragment.payMyInstrumentResponse.contractInfo!!.branchCodeRecipientInstallment}"
        val description = dialog.descriptionInput.text.toString()
        val contract = Contract(
            customerName,
            "",
            accountNumber,
            contractNumber,
            branchCode,
            description,
            false,
            0
        )
        parent.fragment.saveContract(
            contract
        )
        // The dialog is dismissed and the toast shown once saveContract returns; nothing here
        // checks its outcome.
        dialog.dismiss()
        val successfulOperation = parent.fragment.getString(R.string.succesful_operation)
        ToastMaker.makeText(AppContext.get(), successfulOperation, Toast.LENGTH_SHORT).show()
    }
}
