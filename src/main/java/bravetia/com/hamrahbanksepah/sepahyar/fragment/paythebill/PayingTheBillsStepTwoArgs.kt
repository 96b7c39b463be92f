/*
 * Carries the bill id, pay id and state into the second bill-payment step, and rebuilds them from
 * the Bundle that PayingTheBillsStepTwoDirections writes.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.os.Bundle
import androidx.navigation.NavArgs

data class PayingTheBillsStepTwoArgs(
    val billId: String = " ",
    val payId: String = " ", val state: String = " "
) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayingTheBillsStepTwoArgs {
            // Setting the class loader first lets the bundle unparcel its values.
            bundle.classLoader = PayingTheBillsStepTwoArgs::class.java.classLoader
            val __billId: String
            // Keys must match the bill_id, pay_id and state keys written by the directions class.
            // A missing key falls back to a single space, while a key stored with a null value
            // throws IllegalArgumentException.
            __billId = if (bundle.containsKey("bill_id")) {
                val billId: String = bundle.getString("bill_id") ?: throw IllegalArgumentException(
                    "Argument \"bill_id\" is marked as non-null but was passed a null value."
                )
                billId
            } else {
                " "
            }
            val __payId: String
            __payId = if (bundle.containsKey("pay_id")) {
                val payId: String = bundle.getString("pay_id") ?: throw IllegalArgumentException(
                    "Argument \"pay_id\" is marked as non-null but was passed a null value."
                )
                payId
            } else {
                " "
            }
            val __state: String
            __state = if (bundle.containsKey("state")) {
                val state: String = bundle.getString("state") ?: throw IllegalArgumentException(
                    "Argument \"state\" is marked as non-null but was passed a null value."
                )
                state
            } else {
                " "
            }
            // Arguments are passed by position, in the constructor's order of billId, payId,
            // state.
            return PayingTheBillsStepTwoArgs(__billId, __payId, __state)
        }
    }
}
