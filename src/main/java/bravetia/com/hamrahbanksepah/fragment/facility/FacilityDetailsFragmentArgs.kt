/*
 * Holds the four string navigation arguments for the facility details screen and rebuilds them
 * from a Bundle. A key that is present must hold a non-null string, and a key that is absent falls
 * back to a single space, the same default the constructor uses.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.os.Bundle
import androidx.navigation.NavArgs

data class FacilityDetailsFragmentArgs(
    val dateFinal: String = " ",
    val datePay: String = " ",
    val amount: String = " ",
    val status: String = " "
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): FacilityDetailsFragmentArgs {
            // Sets the class loader before any read so the bundle's contents are unpacked with
            // this class's loader.
            bundle.classLoader = FacilityDetailsFragmentArgs::class.java.classLoader
            val __dateFinal : String
            // A key that is present but yields null from getString, as with a null or non-String
            // value, throws IllegalArgumentException instead of taking the default; only a missing
            // key gives " ".
            if (bundle.containsKey("dateFinal")) {
                __dateFinal = bundle.getString("dateFinal")
                    ?: throw IllegalArgumentException("Argument \"dateFinal\" is marked as non-null but was passed a null value.")
            } else {
                __dateFinal = " "
            }
            val __datePay : String
            if (bundle.containsKey("datePay")) {
                __datePay = bundle.getString("datePay")
                    ?: throw IllegalArgumentException("Argument \"datePay\" is marked as non-null but was passed a null value.")
            } else {
                __datePay = " "
            }
            val __amount : String
            if (bundle.containsKey("amount")) {
                __amount = bundle.getString("amount")
                    ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                __amount = " "
            }
            val __status : String
            if (bundle.containsKey("status")) {
                __status = bundle.getString("status")
                    ?: throw IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.")
            } else {
                __status = " "
            }
            // Values are passed in constructor order: dateFinal, datePay, amount, status.
            return FacilityDetailsFragmentArgs(
                __dateFinal, __datePay, __amount
                , __status
            )
        }
    }
}
