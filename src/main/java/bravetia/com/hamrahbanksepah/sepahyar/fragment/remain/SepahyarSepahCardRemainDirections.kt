/*
 * Builds the navigation action from the balance form to its receipt step. It packs five display
 * strings into a Bundle under fixed keys, which the receiving screen reads back as its arguments.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class SepahyarSepahCardRemainDirections private constructor() {
    companion object {
        fun actionStartStepTwo(
            time: String,
            card: String,
            realRemain: String,
            availableRemain: String,
            trackingNumber: String
        ): NavDirections = StartStepTwo(time, card, realRemain, availableRemain, trackingNumber)
    }

    /**
     * Each argument defaults to a single space, but actionStartStepTwo always passes all five.
     */
    private data class StartStepTwo(
        val time: String = " ",
        val card: String = " ",
        val realRemain: String = " ",
        val availableRemain: String = " ",
        val trackingNumber: String = " "
    ) : NavDirections {
        override fun getActionId(): Int = R.id.startStepTwo

        /**
         * Multiword fields are stored under snake_case keys such as real_remain, so any reader
         * must use these exact keys.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("time", this.time)
            result.putString("card", this.card)
            result.putString("real_remain", this.realRemain)
            result.putString("available_remain", this.availableRemain)
            result.putString("tracking_number", this.trackingNumber)
            return result
        }
    }
}
