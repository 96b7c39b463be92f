/*
 * Rebuilds the eight string arguments of the bill receipt step from a navigation Bundle, reading
 * the same keys that BillInfoStepTwoDirections writes. Each key is handled on its own: a missing
 * key falls back to a single-space default, while a key that is present but holds null stops
 * construction with IllegalArgumentException. Two keys, bill_id and pay_id, are snake_case while
 * their properties are camelCase, so both files must keep the same key spelling.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Every field defaults to a single space rather than an empty string, matching the fallback used
 * in fromBundle.
 */
data class BillInfoFragmentStepTwoArgs(
    val time: String = " ",
    val billId: String = " ",
    val payId: String = " ",
    val amount: String = " ",
    val type: String = " ",
    val gateTypeDesc: String = " ",
    val traceNumber: String = " ",
    val docNumber: String = " "
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BillInfoFragmentStepTwoArgs {
            // Sets the class loader before any read so the bundle unpacks its contents with this
            // app's loader.
            bundle.setClassLoader(BillInfoFragmentStepTwoArgs::class.java.classLoader)
            val __time : String
            // containsKey separates an absent key from an explicit null: a bundle without "time"
            // yields " ", while one holding "time" mapped to null throws.
            if (bundle.containsKey("time")) {
                __time = bundle.getString("time")
                        ?: throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
            } else {
                __time = " "
            }
            val __billId : String
            // The bundle key is "bill_id", not the property name, so a renamed key here and in
            // getArguments must change together.
            if (bundle.containsKey("bill_id")) {
                __billId = bundle.getString("bill_id")
                        ?: throw IllegalArgumentException("Argument \"bill_id\" is marked as non-null but was passed a null value.")
            } else {
                __billId = " "
            }
            val __payId : String
            if (bundle.containsKey("pay_id")) {
                __payId = bundle.getString("pay_id")
                        ?: throw IllegalArgumentException("Argument \"pay_id\" is marked as non-null but was passed a null value.")
            } else {
                __payId = " "
            }
            val __amount : String
            if (bundle.containsKey("amount")) {
                __amount = bundle.getString("amount")
                        ?: throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
            } else {
                __amount = " "
            }
            val __type : String
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
                        ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                __type = " "
            }
            val __gateTypeDesc : String
            if (bundle.containsKey("gateTypeDesc")) {
                __gateTypeDesc = bundle.getString("gateTypeDesc")
                        ?: throw IllegalArgumentException("Argument \"gateTypeDesc\" is marked as non-null but was passed a null value.")
            } else {
                __gateTypeDesc = " "
            }
            val __traceNumber : String
            if (bundle.containsKey("traceNumber")) {
                __traceNumber = bundle.getString("traceNumber")
                        ?: throw IllegalArgumentException("Argument \"traceNumber\" is marked as non-null but was passed a null value.")
            } else {
                __traceNumber = " "
            }
            val __docNumber : String
            if (bundle.containsKey("docNumber")) {
                __docNumber = bundle.getString("docNumber")
                        ?: throw IllegalArgumentException("Argument \"docNumber\" is marked as non-null but was passed a null value.")
            } else {
                __docNumber = " "
            }
            // Values are passed by position, so this order must match the constructor's parameter
            // order.
            return BillInfoFragmentStepTwoArgs(__time,__billId,__payId,__amount,__type,__gateTypeDesc,__traceNumber,__docNumber)
        }
    }
}
