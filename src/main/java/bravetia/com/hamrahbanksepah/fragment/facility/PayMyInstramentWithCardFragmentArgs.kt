/*
 * Reads the three string arguments for the card payment screen from a Bundle. A missing key falls
 * back to a single space. A key that is present but holds null throws IllegalArgumentException, so
 * a caller that passes null fails as soon as the arguments are read.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * These defaults match those in fromBundle, so an args object built directly and one read from an
 * empty bundle are equal as data class values.
 */
data class PayMyInstramentWithCardFragmentArgs(
        val amount: String = " ",
        val contractNumber: String = " ",
        val accountNumber: String = " "
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayMyInstramentWithCardFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = PayMyInstramentWithCardFragmentArgs::class.java.classLoader
            val __amount : String
            if (bundle.containsKey("amount")) {
                __amount = bundle.getString("amount")?:throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                __amount = " "
            }
            val __contractNumber : String
            if (bundle.containsKey("contractNumber")) {
                __contractNumber = bundle.getString("contractNumber")?:throw IllegalArgumentException("Argument \"contractNumber\" is marked as non-null but was passed a null value.")
            } else {
                __contractNumber = " "
            }
            val __accountNumber : String
            if (bundle.containsKey("accountNumber")) {
                __accountNumber = bundle.getString("accountNumber")?:throw IllegalArgumentException("Argument \"accountNumber\" is marked as non-null but was passed a null value.")
            } else {
                __accountNumber = " "
            }
            return PayMyInstramentWithCardFragmentArgs(__amount, __contractNumber, __accountNumber)
        }
    }
}
