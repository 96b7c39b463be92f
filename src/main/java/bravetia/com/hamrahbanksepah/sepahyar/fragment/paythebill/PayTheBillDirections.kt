/*
 * Builds navigation directions that carry bill-payment details to the startStepThree destination.
 * The companion factory wraps seven strings in a private NavDirections whose getArguments packs
 * them into a Bundle, so the receiving screen must read the same snake_case keys.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class PayTheBillDirections {
    private data class StartStepThree(
        private val time: String = " ",
        private val card: String = " ",
        private val billId: String = " ",
        private val payId: String = " ",
        private val amount: String = " ",
        private val type: String = " ",
        private val trackingNumber: String = " "
    ) : NavDirections {
        override fun getActionId(): Int = R.id.startStepThree

        /**
         * A new Bundle is built on every call. Keys differ from property names, for example billId
         * is stored under "bill_id" and trackingNumber under "tracking_number".
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("time", time)
            putString("card", card)
            putString("bill_id", billId)
            putString("pay_id", payId)
            putString("amount", amount)
            putString("type", type)
            putString("tracking_number", trackingNumber)
        }
    }

    companion object {
        fun actionStartStepThree(
            time: String,
            card: String,
            billId: String,
            payId: String,
            amount: String,
            type: String,
            trackingNumber: String
        ): NavDirections = StartStepThree(time, card, billId, payId, amount, type, trackingNumber)
    }
}
