/*
 * Builds the navigation request that moves from the charge screen to its second step, packing six
 * receipt strings into the argument bundle that the destination reads by key.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class ChargeFragmentDirections {
    companion object {
        fun actionStartStepTwo(time: String,
                               card: String,
                               operator: String,
                               amount: String,
                               code: String,
                               trackingNumber: String): NavDirections =
                StartStepTwo(time, card, operator, amount, code, trackingNumber)
    }
    /**
     * The keys are fixed strings, and the tracking number goes under "tracking_number" rather than
     * its property name, so the destination must read that key. The single-space defaults apply
     * only when the class is built without the factory, and the factory always passes all six
     * values.
     */
    private data class StartStepTwo(
            private val time: String = " ",
            private val card: String = " ",
            private val operator: String = " ",
            private val amount: String = " ",
            private val code: String = " ",
            private val trackingNumber: String = " "): NavDirections {

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("time", this.time)
            result.putString("card", this.card)
            result.putString("operator", this.operator)
            result.putString("amount", this.amount)
            result.putString("code", this.code)
            result.putString("tracking_number", this.trackingNumber)
            return result
        }

        override fun getActionId(): Int = R.id.startStepTwo
    }
}
