/*
 * Rebuilds the step-three argument holder from a navigation bundle that stores a single required
 * soldCharge record under the key written by ChargeReportFragmentDirections. fromBundle throws
 * rather than return a holder without a record.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge

data class ChargeReportFragmentStepThreeArgs(
    val soldCharge: SoldCharge
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(
            bundle: Bundle
        ): ChargeReportFragmentStepThreeArgs {
            // Setting the class loader first lets the bundle recreate the stored SoldCharge with
            // the app's classes when bundle.get unpacks it.
            bundle.classLoader = ChargeReportFragmentStepThreeArgs::class.java.classLoader
            val soldCharge: SoldCharge?
            if (bundle.containsKey("soldCharge")) {
                if (Parcelable::class.java.isAssignableFrom(SoldCharge::class.java) || Serializable::class.java.isAssignableFrom(
                        SoldCharge::class.java
                    )
                ) {
                    soldCharge = bundle.get("soldCharge") as SoldCharge?
                    if (soldCharge == null) {
                        throw IllegalArgumentException("Argument \"soldCharge\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SoldCharge::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"soldCharge\" is missing and does not have an android:defaultValue")
            }
            return ChargeReportFragmentStepThreeArgs(soldCharge)
        }
    }
}
