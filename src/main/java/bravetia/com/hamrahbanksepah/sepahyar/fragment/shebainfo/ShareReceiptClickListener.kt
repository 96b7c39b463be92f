/*
 * Builds a plain-text summary of the Sheba inquiry from the step-two fragment's navigation
 * arguments and passes it, together with the receipt layout view, to the fragment's share
 * interface.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import android.view.View
import kotlinx.android.synthetic.main.fragment_sheba_info_step_two.*
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Click listener that shares the receipt details together with the receipt layout.
 */
internal class ShareReceiptClickListener(private val stepTwoFragment: ShebaInfoFragmentStepTwo) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Each label comes from a string resource and each line ends with a newline; only the
        // Sheba number is formatted with StringUtil.formatCardNumber and placed on its own line
        // under its label, while the other values follow their labels directly.
        val shareBodyText = stepTwoFragment.getString(R.string.sepahyar_sheba_number) + "\n" +
                StringUtil.formatCardNumber(stepTwoFragment.args.sehba) + "\n" +
                stepTwoFragment.getString(R.string.sepahyar_account_number) + stepTwoFragment.args.accountNumber + "\n" +
                stepTwoFragment.getString(R.string.sepahyar_account_owner) + stepTwoFragment.args.name + "\n" +
                stepTwoFragment.getString(R.string.sepahyar_bank_id) + stepTwoFragment.args.bankname + "\n"

        // linReceipt is read through Kotlin synthetic view access, so the fragment's layout has to
        // be inflated when the click happens.
        stepTwoFragment.shareInterface.showShareSheet(
            shareBodyText,
            stepTwoFragment.linReceipt
        )
    }
}
