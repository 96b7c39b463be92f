package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.Toast
import app.ui.dialog.AddInstrumentDialog
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract

internal class ConfirmClickListener2(
    private val parent: ContractDialogClickListener,
    private val dialog: AddInstrumentDialog
) : View.OnClickListener {

    /**
     * Name and account come from the loan info response, but contract number and branch come from
     * the contract details. Both must be set on the fragment, and a null contractInfo throws.
     */
    override fun onClick(v: View?) {
        val customerName =
            PayMyInstramentFragmentStepThree.getLoanInfoResponse(parent.fragment).contractInfo!!.customerName!!
        val accountNumber =
            "${PayMyInstramentFragmentStepThree.getLoanInfoResponse(parent.fragment).contractInfo!!.contractAccountNumber}"
        val contractNumber =
            "${PayMyInstramentFragmentStepThree.getContractDetails(parent.fragment).contractInfo!!.contractNumber}"
        val branchCode =
            "${PayMyInstramentFragmentStepThree.getContractDetails(parent.fragment).contractInfo!!.branchCodeRecipientInstallment}"
        val description = dialog.description.text.toString()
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
        // Saved before dismissing, so the toast follows the save call.
        PayMyInstramentFragmentStepThree.saveContract(
            parent.fragment,
            contract
        )
        dialog.dismiss()
        val successfulOperation = parent.fragment.getString(R.string.succesful_operation)
        ToastMaker.makeText(AppContext.get(), successfulOperation, Toast.LENGTH_SHORT).show()
    }
}
