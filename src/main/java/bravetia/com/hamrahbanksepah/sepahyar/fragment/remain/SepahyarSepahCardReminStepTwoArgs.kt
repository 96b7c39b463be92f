/*
 * Navigation arguments for the card-remain step-two screen: five strings, each defaulting to a
 * single space, rebuilt from a Bundle by fromBundle.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.os.Bundle

import androidx.navigation.NavArgs

data class SepahyarSepahCardReminStepTwoArgs(val time: String = " ",
                             val card: String = " ",
                             val realRemain: String = " ",
                             val availableRemain: String = " ",
                             val trackingNumber: String = " ") : NavArgs {

    companion object {
        /**
         * JvmStatic lets Java callers invoke fromBundle on the class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SepahyarSepahCardReminStepTwoArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = SepahyarSepahCardReminStepTwoArgs::class.java.classLoader
            val __time : String
            // For each argument, a present key with a null value throws IllegalArgumentException,
            // while an absent key falls back to the single-space default.
            if (bundle.containsKey("time")) {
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
            val __realRemain : String
            // Bundle keys are snake_case (real_remain, available_remain, tracking_number) and
            // differ from the property names, so callers must put values under these keys.
            if (bundle.containsKey("real_remain")) {
                __realRemain = bundle.getString("real_remain") ?: throw IllegalArgumentException("Argument \"real_remain\" is marked as non-null but was passed a null value.")
            } else {
                __realRemain = " "
            }
            val __availableRemain : String
            if (bundle.containsKey("available_remain")) {
                __availableRemain = bundle.getString("available_remain") ?: throw IllegalArgumentException("Argument \"available_remain\" is marked as non-null but was passed a null value.")
            } else {
                __availableRemain = " "
            }
            val __trackingNumber : String
            if (bundle.containsKey("tracking_number")) {
                __trackingNumber = bundle.getString("tracking_number") ?: throw IllegalArgumentException("Argument \"tracking_number\" is marked as non-null but was passed a null value.")
            } else {
                __trackingNumber = " "
            }
            // Values are passed to the constructor in declaration order: time, card, realRemain,
            // availableRemain, trackingNumber.
            return SepahyarSepahCardReminStepTwoArgs(__time, __card, __realRemain, __availableRemain, __trackingNumber)
        }
    }
}
