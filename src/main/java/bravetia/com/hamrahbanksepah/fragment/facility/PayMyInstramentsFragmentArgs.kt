/*
 * Holds the pay-my-installments screen's navigation arguments as an immutable data class and
 * rebuilds it from a Bundle. fromBundle treats contractNumber, amount and accountNumber the same
 * way. A missing key yields the default " ", while a key present with a null value throws
 * IllegalArgumentException.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.os.Bundle

/**
 * Every field defaults to a single space, so callers never see null or an absent value.
 */
data class PayMyInstramentsFragmentArgs(
        val contractNumber: String = " ",
        val amount: String= " ",
        val accountNumber: String= " "):
        androidx.navigation.NavArgs {

    companion object {
        /**
         * JvmStatic lets Java callers call fromBundle as a static method on the class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayMyInstramentsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PayMyInstramentsFragmentArgs::class.java.classLoader
            val __contractNumber : String
            // containsKey separates an absent key (default) from a key stored with null (error).
            // For example, an empty Bundle gives PayMyInstramentsFragmentArgs(" ", " ", " ").
            if (bundle.containsKey("contractNumber")) {
                __contractNumber = bundle.getString("contractNumber") ?:
                        throw IllegalArgumentException("Argument \"contractNumber\" is marked as non-null " +
                                "but was passed a null value.")
            } else {
                __contractNumber = " "
            }
            val __amount : String
            if (bundle.containsKey("amount")) {
                __amount = bundle.getString("amount") ?:
                        throw IllegalArgumentException("Argument \"amount\" is marked as non-null " +
                                "but was passed a null value.")
            } else {
                __amount = " "
            }
            val __accountNumber : String
            if (bundle.containsKey("accountNumber")) {
                __accountNumber = bundle.getString("accountNumber") ?:
                        throw IllegalArgumentException("Argument \"accountNumber\" is marked as non-null " +
                                "but was passed a null value.")
            } else {
                __accountNumber = " "
            }
            return PayMyInstramentsFragmentArgs(__contractNumber, __amount, __accountNumber)
        }
    }
}
