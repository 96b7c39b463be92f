/*
 * Builds an AddInstrumentDialog from the fragment's loan and payment responses and shows it. It
 * then attaches the save and cancel handlers and stops touches outside the dialog from dismissing
 * it.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import app.ui.dialog.AddInstrumentDialog

internal class ContractDialogClickListener(val fragment: PayMyInstramentFragmentStepThree) : View.OnClickListener {

    override fun onClick(v: View) {
        // Each !! throws a NullPointerException if contractInfo or customerName is missing in
        // either response.
        val dialog = AddInstrumentDialog(fragment.requireActivity(),
                fragment.loanInfoResponse.contractInfo!!.contractAccountNumber.toString(),
                fragment.loanInfoResponse.contractInfo!!.customerName!!,
                fragment.payMyInstrumentResponse.contractInfo!!.contractNumber.toString() ,
                "")
        dialog.show()
        dialog.okButton.setOnClickListener(
                SaveContractClickListener(this, dialog)
        )
        dialog.cancelButton.setOnClickListener(DismissDialogClick(dialog))
        dialog.setCanceledOnTouchOutside(false)
    }
}
