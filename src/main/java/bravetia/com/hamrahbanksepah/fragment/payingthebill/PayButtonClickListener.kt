/*
 * Validates the first bill payment step on click, then fills the view model and navigates. Checks
 * run in order, and the first failure shows an error toast and stops: pay id length, pay type,
 * then the source spinner for the chosen type. On success the bill id field is zero-padded in
 * place first, so every later read sees the padded value. Pay type 1 uses the account lists and
 * navigates at once. Any other type uses the card lists, shows loading and navigates after a 200
 * ms delay.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.os.Handler
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import common.ui.toast.ToastMaker
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class PayButtonClickListener(val stepOne: PayTheBillStepOne) : View.OnClickListener {

    override fun onClick(v: View) {
        // The pay id must have at least 6 characters.
        if (stepOne.requireView().findViewById<CEditText>(ViewIds.payIdEditText).text.toString().length < 6) {
            ToastMaker.error(stepOne.activity!!, stepOne.resources.getString(R.string.wrong_pey_id), 0).show()
        } else if (stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.payTypeSpinner).selectedItemPosition == 0) {
            // Position 0 of payTypeSpinner counts as no type chosen.
            ToastMaker.error(stepOne.activity!!, stepOne.resources.getString(R.string.wrong_type), 0).show()
        } else if (stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.payTypeSpinner).selectedItemPosition == 1 && stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.cardOrAccountSpinner).selectedItemPosition == 0) {
            // Pay type 1 needs a real entry in cardOrAccountSpinner; position 0 there is a
            // placeholder.
            ToastMaker.error(stepOne.activity!!, stepOne.resources.getString(R.string.wrong_account), 0).show()

        } else if (stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.payTypeSpinner).selectedItemPosition == 2 && stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.cardOrAccountSpinner).selectedItemPosition == 0) {
            // Pay type 2 has the same rule but shows the card message.
            ToastMaker.error(stepOne.activity!!, stepOne.resources.getString(R.string.wrong_card2), 0).show()

        } else {
            // Bill ids shorter than 13 characters are reformatted in place
            if (stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString().length < 13) {
                // Example: "12345" becomes "0000000012345", written back to the field before the
                // view model reads it.
                stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).setText(StringUtil.toEnglishDigits(String.format("%013d", StringUtil.parseLongOrZero(stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString()))))

            }
            // Pay type 1 is the account path. Everything else that passed validation takes the
            // card path below.
            if (stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.payTypeSpinner).selectedItemPosition == 1) {
                stepOne.payingTheBillViewModel.billId.value = stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString()
                stepOne.payingTheBillViewModel.payId.value = stepOne.requireView().findViewById<CEditText>(ViewIds.payIdEditText).text.toString()
                // getBillTypeTitle of the padded bill id selects the bank icon, and the same title
                // is stored in cardNumber on the next line.
                stepOne.payingTheBillViewModel.cardIcon.value = stepOne.preferenceHelper.getBankIcon(stepOne.dataStore.getBillTypeTitle(stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString())).getIcon()
                stepOne.payingTheBillViewModel.cardNumber.value = stepOne.dataStore.getBillTypeTitle(stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString())
                // parsePayIdAmount derives the amount from the pay id, and its string form gets
                // thousands separators for display.
                stepOne.payingTheBillViewModel.transactionAmount.value = StringUtil.addThousandsSeparators(stepOne.dataStore.parsePayIdAmount(stepOne.requireView().findViewById<CEditText>(ViewIds.payIdEditText).text.toString()).toString())
                // Entries take the form number_rest; the text before the first "_" with commas
                // removed becomes the account number, so "0101,234_x" gives "0101234".
                stepOne.payingTheBillViewModel.accountNumber.value = StringUtil.removeCommas(stepOne.spinnerArrayList[stepOne.selectedPosition].substring(0, stepOne.spinnerArrayList[stepOne.selectedPosition].indexOf("_")))
                // spinnerAccountValues is read at selectedPosition - 1, so spinner position 1 maps
                // to element 0.
                stepOne.payingTheBillViewModel.accountType.value = stepOne.spinnerAccountValues[stepOne.selectedPosition - 1]
                stepOne.findNavController().navigate(R.id.action_payTheBillStepOne_to_payBillWithAccountFragment)

            } else {
                // Loading is shown because navigation on this path is deferred.
                stepOne.showDialog.onValueSelected(" show_loading")
                stepOne.payingTheBillViewModel.billId.value = stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString()
                stepOne.payingTheBillViewModel.payId.value = stepOne.requireView().findViewById<CEditText>(ViewIds.payIdEditText).text.toString()
                // Same prefix rule as the account path, with spaces also removed: "6037 9911_x"
                // gives "60379911".
                stepOne.payingTheBillViewModel.sourceCardNumber.value = StringUtil.removeCommas(stepOne.spinnerArrayListCard[stepOne.selectedPosition].substring(0, stepOne.spinnerArrayListCard[stepOne.selectedPosition].indexOf("_"))).replace(" ", "")
                stepOne.payingTheBillViewModel.cardIcon.value = stepOne.preferenceHelper.getBankIcon(stepOne.dataStore.getBillTypeTitle(stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString())).getIcon()
                stepOne.payingTheBillViewModel.cardNumber.value = stepOne.dataStore.getBillTypeTitle(stepOne.requireView().findViewById<CEditText>(ViewIds.billIdEditText).text.toString())
                stepOne.payingTheBillViewModel.transactionAmount.value = StringUtil.addThousandsSeparators(stepOne.dataStore.parsePayIdAmount(stepOne.requireView().findViewById<CEditText>(ViewIds.payIdEditText).text.toString()).toString())
                // Navigation runs 200 ms later through NavigateToCardRunnable, which receives this
                // listener; Handler() binds to the calling thread's looper.
                Handler().postDelayed(NavigateToCardRunnable(this), 200)
            }

        }
    }
}
