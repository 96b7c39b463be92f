/*
 * Carries the eight string arguments of the step-two account payment screen and rebuilds them from
 * a navigation Bundle. Every field defaults to a single space when absent, and fromBundle applies
 * that default per key, so a partially filled bundle still yields an object. equals, hashCode and
 * toString are written out over all eight fields in declaration order, so two instances built from
 * the same values compare equal and hash alike.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Fields are immutable strings; callers get a single space, not an empty or null value, for any
 * argument that was not supplied.
 */
class PayMyInstarmentByAccountFragmentStepTwoArgs(
    val contractNumber: String = " ",
    val amount: String = " ",
    val accountNumber: String = " ",
    val sourceAccountNumber: String = " ",
    val sourceAccountType: String = " ",
    val branchCode: String = " ",
    val numberOfInstallmentPaid: String = " ",
    val totalAmountPaid: String = " "
) : NavArgs {

    /**
     * Reference equality short-circuits first; otherwise every field is compared by string
     * equality and the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayMyInstarmentByAccountFragmentStepTwoArgs) return false

        if (contractNumber != other.contractNumber) return false
        if (amount != other.amount) return false
        if (accountNumber != other.accountNumber) return false
        if (sourceAccountNumber != other.sourceAccountNumber) return false
        if (sourceAccountType != other.sourceAccountType) return false
        if (branchCode != other.branchCode) return false
        if (numberOfInstallmentPaid != other.numberOfInstallmentPaid) return false
        if (totalAmountPaid != other.totalAmountPaid) return false

        return true
    }

    /**
     * Folds the field hashes with multiplier 31 in the same order equals checks them, so equal
     * objects give equal hashes. With two fields hashing to 2 and 5 the fold would be 31 * 2 + 5 =
     * 67; overflow simply wraps in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = contractNumber.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + sourceAccountNumber.hashCode()
        result = 31 * result + sourceAccountType.hashCode()
        result = 31 * result + branchCode.hashCode()
        result = 31 * result + numberOfInstallmentPaid.hashCode()
        result = 31 * result + totalAmountPaid.hashCode()
        return result
    }

    /**
     * Lists all eight fields by name, which puts account and contract numbers into any log that
     * prints this object.
     */
    override fun toString(): String {
        return "PayMyInstarmentByAccountFragmentStepTwoArgs(contractNumber=$contractNumber, amount=$amount, accountNumber=$accountNumber, sourceAccountNumber=$sourceAccountNumber, sourceAccountType=$sourceAccountType, branchCode=$branchCode, numberOfInstallmentPaid=$numberOfInstallmentPaid, totalAmountPaid=$totalAmountPaid)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayMyInstarmentByAccountFragmentStepTwoArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader =
                PayMyInstarmentByAccountFragmentStepTwoArgs::class.java.classLoader
            // Each argument follows the same rule: key absent gives the single-space default, key
            // present with a null value throws IllegalArgumentException, otherwise the stored
            // string is used.
            val contractNumber: String = if (bundle.containsKey("contractNumber")) {
                bundle.getString("contractNumber")
                    ?: throw IllegalArgumentException("Argument \"contractNumber\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val amount: String = if (bundle.containsKey("amount")) {
                bundle.getString("amount")
                    ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val accountNumber: String = if (bundle.containsKey("accountNumber")) {
                bundle.getString("accountNumber")
                    ?: throw IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val sourceAccountNumber: String = if (bundle.containsKey("sourceAccountNumber")) {
                bundle.getString("sourceAccountNumber")
                    ?: throw IllegalArgumentException("Argument \"sourceAccountNumber\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val sourceAccountType: String = if (bundle.containsKey("sourceAccountType")) {
                bundle.getString("sourceAccountType")
                    ?: throw IllegalArgumentException("Argument \"sourceAccountType\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val branchCode: String = if (bundle.containsKey("branchCode ")) {
                bundle.getString("branchCode ")
                    ?: throw IllegalArgumentException("Argument \"branchCode \" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val numberOfInstallmentPaid: String = if (bundle.containsKey("numberOfInstallmentPaid")) {
                bundle.getString("numberOfInstallmentPaid")
                    ?: throw IllegalArgumentException("Argument \"numberOfInstallmentPaid\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            val totalAmountPaid: String = if (bundle.containsKey("totalAmountPaid ")) {
                bundle.getString("totalAmountPaid ")
                    ?: throw IllegalArgumentException("Argument \"totalAmountPaid \" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            // Example: a bundle holding only contractNumber = "123" yields contractNumber "123"
            // and a single space in each of the other seven fields.
            return PayMyInstarmentByAccountFragmentStepTwoArgs(
                contractNumber,
                amount,
                accountNumber,
                sourceAccountNumber,
                sourceAccountType,
                branchCode,
                numberOfInstallmentPaid,
                totalAmountPaid
            )
        }
    }
}
