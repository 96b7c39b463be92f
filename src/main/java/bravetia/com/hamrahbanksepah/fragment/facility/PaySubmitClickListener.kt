/*
 * Handles the pay button on the installments screen by validating the form and then navigating to
 * step two. Both spinners must be off position 0 and the amount field must not be empty; otherwise
 * a wrong-input toast is shown and nothing else happens. On success, the source account is stored
 * in facilityViewModel and the amount is stripped of separators. The step-two action is then
 * filled from the fragment's loanInfoResponse, its accountTitles and the current spinner
 * selection.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker
import app.AppContext

class PaySubmitClickListener(private val fragment: PayMyInstramentsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each check is OR-ed into err, so all three are evaluated and any single failure blocks
        // submission.
        var err = false
        err = err or ((fragment.requireView().findViewById<View>(ViewIds.typeOfInstallmentPaymentSpinner) as RtlMaterialSpinner).selectedItemPosition==0)
        err = err or ((fragment.requireView().findViewById<View>(ViewIds.accountAndCardNumberSpinner) as RtlMaterialSpinner).selectedItemPosition==0)
        err = err or ((fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText).text.isEmpty())
        if(err)
        {
            ToastMaker.makeText(
                    AppContext.get(),fragment.resources.getString(
                            R.string.wrong_input
                    ), Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The source account is the selected item's text up to the first "_"; for example,
        // "123_Savings" gives "123". Text without "_" makes indexOf return -1, and substring(0,
        // -1) then throws.
        fragment.facilityViewModel.getAccountNumber().value = ((fragment.requireView().
                                findViewById<View>(ViewIds.accountAndCardNumberSpinner
                ) as RtlMaterialSpinner?)!!.selectedItem.toString().substring(0,(fragment.requireView().findViewById<View>(ViewIds.accountAndCardNumberSpinner) as RtlMaterialSpinner?)!!.selectedItem.toString().indexOf(
                "_")))

        // StringUtil.removeCommas undoes the thousands separators shown in the field before the
        // value leaves the screen.
        val amount = StringUtil.removeCommas((fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText).text.toString())

        // amount and totalAmountPaid get the same cleaned text, and numberOfInstallmentPaid is
        // fixed at "1". sourceAccountNumber repeats the prefix stored above. sourceAccountType is
        // read at lastSelectedSpinner, which RemainAmountSelectedListener sets to the spinner
        // position minus one.
        val action =
            PayMyInstramentsFragmentDirections.actionPayMyInstramentsFragmentToStepTwo(
                    amount,fragment.loanInfoResponse.contractInfo!!.contractNumber.toString(),
                    accountNumber = fragment.loanInfoResponse.contractInfo!!.contractAccountNumber.toString(),
                    sourceAccountNumber = ((fragment.requireView().
                    findViewById<View>(ViewIds.accountAndCardNumberSpinner
                    ) as RtlMaterialSpinner?)!!.selectedItem.toString().substring(0,(fragment.requireView().findViewById<View>(ViewIds.accountAndCardNumberSpinner) as RtlMaterialSpinner?)!!.selectedItem.toString().indexOf(
                        "_"))),
                    sourceAccountType =  fragment.accountTitles.get(fragment.lastSelectedSpinner) as String,
                    branchCode = fragment.loanInfoResponse.contractInfo!!.branchCodeRecipientInstallment.toString(),
                    numberOfInstallmentPaid = "1",
                    totalAmountPaid = StringUtil.removeCommas(
                            (fragment.requireView().findViewById<View>(ViewIds.amount
                            ) as CEditText
                            ).text.toString()
                    ))
        // Navigation is reached only after all three checks have passed.
        fragment.findNavController().navigate(action)
    }
}
