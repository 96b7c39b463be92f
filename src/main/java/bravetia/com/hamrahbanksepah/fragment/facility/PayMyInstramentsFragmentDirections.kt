/*
 * Builds the navigation action that leads from the pay-my-installments screen to its second step.
 * The companion factory takes eight strings and wraps them in a private NavDirections data class.
 * That class's getArguments writes each string under its own key, and its getActionId returns a
 * fixed action id. The private constructor leaves the factory as the only way to obtain the
 * action.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class PayMyInstramentsFragmentDirections private constructor() {
    /**
     * The " " defaults apply only to construction without arguments; the factory always passes all
     * eight values.
     */
    private data class ActionPayMyInstramentsFragmentToPayMyInstarmentFragmentStepTwo(
            val amount: String = " ",
            val contractNumber: String = " ",
            val accountNumber: String = " ",
            val sourceAccountNumber: String = " ",
            val sourceAccountType: String = " ",
            val branchCode: String = " ",
            val numberOfInstallmentPaid: String = " ",
            val totalAmountPaid: String = " "
    ): NavDirections {
        /**
         * A fresh Bundle is built on each call, and the destination can find a value only under
         * the exact key string written here.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("amount", this.amount)
            result.putString("contractNumber", this.contractNumber)
            result.putString("accountNumber", this.accountNumber)
            result.putString("sourceAccountNumber", this.sourceAccountNumber)
            result.putString("sourceAccountType", this.sourceAccountType)
            result.putString("branchCode ", this.branchCode)
            result.putString("numberOfInstallmentPaid", this.numberOfInstallmentPaid)
            result.putString("totalAmountPaid ", this.totalAmountPaid)
            return result
        }

        /**
         * This id selects the navigation graph's transition to step two, which receives the bundle
         * above.
         */
        override fun getActionId(): Int = R.id.action_payMyInstramentsFragment_to_payMyInstarmentFragmentStepTwo

    }

    companion object {
        fun actionPayMyInstramentsFragmentToStepTwo(
                amount: String, contractNumber: String, accountNumber: String, sourceAccountNumber:
                String, sourceAccountType: String, branchCode: String,
                numberOfInstallmentPaid: String, totalAmountPaid: String
        ): NavDirections = ActionPayMyInstramentsFragmentToPayMyInstarmentFragmentStepTwo(amount,
                contractNumber, accountNumber, sourceAccountNumber, sourceAccountType, branchCode,
                numberOfInstallmentPaid, totalAmountPaid)
    }
}
