/*
 * Builds the navigation action that leaves the charge report screen for step three, carrying one
 * sold-charge record. The only way in is actionStartStepThree, which wraps the record in a private
 * StartStepThree. ChargeReportFragmentStepThreeArgs.fromBundle reads the record back under the
 * same "soldCharge" key.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge

class ChargeReportFragmentDirections private constructor() {
    private data class StartStepThree(val soldCharge: SoldCharge) : NavDirections {
        override fun getArguments() = Bundle().apply {
            // Parcelable is tested before Serializable, so a type that implements both travels as
            // a Parcelable. If neither matches, the exception is thrown only when getArguments is
            // called, not when the action is built.
            if (Parcelable::class.java.isAssignableFrom(SoldCharge::class.java)) {
                putParcelable("soldCharge", this@StartStepThree.soldCharge as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SoldCharge::class.java)) {
                putSerializable("soldCharge", this@StartStepThree.soldCharge as Serializable)
            } else {
                throw UnsupportedOperationException(SoldCharge::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

        override fun getActionId() = R.id.startStepThree
    }

    companion object {
        fun actionStartStepThree(soldCharge: SoldCharge): NavDirections =
                ChargeReportFragmentDirections.StartStepThree(soldCharge)
    }
}
