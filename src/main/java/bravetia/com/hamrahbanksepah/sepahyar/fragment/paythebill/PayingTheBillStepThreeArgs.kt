/*
 * Holds the seven text values shown on the third bill-payment step and rebuilds them from a
 * navigation Bundle. Each field defaults to a single space, and fromBundle uses that same default
 * for any key missing from the bundle.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Constructor order matters: fromBundle passes its values by position, so reordering these
 * properties would swap fields without any error.
 */
data class PayingTheBillStepThreeArgs(
    val time: String = " ",
    val card: String = " ",
    val billId: String = " ",
    val payId: String = " ",
    val amount: String = " ",
    val type: String = " ",
    val trackingNumber: String = " "
) : NavArgs {


    companion object {
        /**
         * JvmStatic exposes fromBundle as a static method of the class itself, not only of the
         * companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayingTheBillStepThreeArgs {
            // The class loader is set before any read so the bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = PayingTheBillStepThreeArgs::class.java.classLoader
            val __time : String
            // Each key follows the same rule: if it is absent, the field gets the default space;
            // if it is present but null, IllegalArgumentException is thrown; otherwise the string
            // is used as is.
            __time = if (bundle.containsKey("time")) {
                val time : String = bundle.getString("time") ?:
                throw IllegalArgumentException(
                    "Argument \"time\" is marked as non-null but was passed a null value."
                )
                time
            } else {
                " "
            }
            val __card : String
            __card = if (bundle.containsKey("card")) {
                val card : String = bundle.getString("card") ?:
                throw IllegalArgumentException(
                    "Argument \"card\" is marked as non-null but was passed a null value."
                )
                card
            } else {
                " "
            }
            val __billId : String
            // Multi-word fields are read under snake_case keys such as bill_id and
            // tracking_number, and these must match the keys the sender writes.
            __billId = if (bundle.containsKey("bill_id")) {
                val billId : String = bundle.getString("bill_id") ?:
                throw IllegalArgumentException(
                    "Argument \"bill_id\" is marked as non-null but was passed a null value."
                )
                billId
            } else {
                " "
            }
            val __payId : String
            __payId = if (bundle.containsKey("pay_id")) {
                val payId : String = bundle.getString("pay_id") ?:
                throw IllegalArgumentException(
                    "Argument \"pay_id\" is marked as non-null but was passed a null value."
                )
                payId
            } else {
                " "
            }
            val __amount : String
            __amount = if (bundle.containsKey("amount")) {
                val amount : String = bundle.getString("amount") ?:
                throw IllegalArgumentException(
                    "Argument \"amount\" is marked as non-null but was passed a null value."
                )
                amount
            } else {
                " "
            }
            val __type : String
            __type = if (bundle.containsKey("type")) {
                val type : String = bundle.getString("type") ?:
                    throw IllegalArgumentException(
                        "Argument \"type\" is marked as non-null but was passed a null value."
                    )
                type
            } else {
                " "
            }
            val __trackingNumber : String
            __trackingNumber = if (bundle.containsKey("tracking_number")) {
                val trackingNumber : String = bundle.getString("tracking_number") ?:
                    throw IllegalArgumentException(
                        "Argument \"tracking_number\" is marked as non-null but was passed a null value."
                    )
                trackingNumber
            } else {
                " "
            }
            // For example, a bundle holding only time and card yields those two values and a
            // single space in the other five fields.
            return PayingTheBillStepThreeArgs(
                __time,
                __card,
                __billId,
                __payId,
                __amount,
                __type,
                __trackingNumber
            )
        }
    }
}
