/*
 * Carries six text values (time, card, operator, amount, code and tracking number) as navigation
 * arguments for the second charge step. Each value defaults to a single space. fromBundle rebuilds
 * an instance from a Bundle: a missing key falls back to that space, but a key that is present and
 * holds null throws IllegalArgumentException.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChargeFragmentStepTwoArgs(
        val time: String = " ",
        val card: String = " ",
        val operator: String = " ",
        val amount: String = " ",
        val code: String = " ",
        val trackingNumber: String = " "
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargeFragmentStepTwoArgs {
            // Sets the bundle's class loader to this class's loader before any value is read, so
            // unparcelling uses the app's loader.
            bundle.setClassLoader(ChargeFragmentStepTwoArgs::class.java.classLoader)
            val __time : String
            if (bundle.containsKey("time")) {
                // A key that is present with a null value is an error, while a key that is absent
                // is not; absence gives the " " default instead.
                __time = bundle.getString("time") ?: throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
            } else {
                __time = " "
            }
            val __card : String
            if (bundle.containsKey("card")) {
                __card = bundle.getString("card") ?: throw IllegalArgumentException("Argument \"card\" is marked as non-null but was passed a null value.")
            } else {
                __card = " "
            }
            val __operator : String
            if (bundle.containsKey("operator")) {
                __operator = bundle.getString("operator") ?: throw IllegalArgumentException("Argument \"operator\" is marked as non-null but was passed a null value.")
            } else {
                __operator = " "
            }
            val __amount : String
            if (bundle.containsKey("amount")) {
                __amount = bundle.getString("amount") ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                __amount = " "
            }
            val __code : String
            if (bundle.containsKey("code")) {
                __code = bundle.getString("code") ?: throw IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.")
            } else {
                __code = " "
            }
            val __trackingNumber : String
            // The bundle key is "tracking_number", not the property name "trackingNumber", so a
            // bundle built under the property name lands in the else branch and gets " ".
            if (bundle.containsKey("tracking_number")) {
                __trackingNumber = bundle.getString("tracking_number") ?: throw IllegalArgumentException("Argument \"tracking_number\" is marked as non-null but was passed a null value.")
            } else {
                __trackingNumber = " "
            }
            // The positional order must match the constructor: time, card, operator, amount, code,
            // trackingNumber.
            return ChargeFragmentStepTwoArgs(__time, __card, __operator, __amount, __code, __trackingNumber)
        }
    }
}
