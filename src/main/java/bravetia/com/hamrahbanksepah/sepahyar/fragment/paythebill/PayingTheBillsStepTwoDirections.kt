/*
 * Builds the navigation action that moves the bill flow into step two. It packs bill id, pay id
 * and state into a Bundle under the keys that PayingTheBillsStepTwoArgs reads back.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

/**
 * The class cannot be instantiated, so callers get a direction through the companion's
 * actionStartStepTwo.
 */
class PayingTheBillsStepTwoDirections private constructor() {
    private class StartStepTwo(
        private val billId: String = " ",
        private val payId: String = " ",
        private val state: String = " "
    ) :
        NavDirections {

        override fun getArguments() : Bundle {
            val result = Bundle()
            result.putString("bill_id", this.billId)
            result.putString("pay_id", this.payId)
            result.putString("state", this.state)
            return result
        }

        override fun getActionId() : Int = R.id.startStepTwo

        /**
         * Two directions are equal when all three strings match. hashCode mixes the same three
         * fields with the usual factor of 31, so equal objects hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartStepTwo) return false

            if (billId != other.billId) return false
            if (payId != other.payId) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            var result = billId.hashCode()
            result = 31 * result + payId.hashCode()
            result = 31 * result + state.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartStepTwo(billId=$billId, payId=$payId, state=$state)"
        }

    }

    companion object {
        fun actionStartStepTwo(
            billId: String,
            payId: String,
            state: String
        ): NavDirections =
            StartStepTwo(billId, payId, state)
    }
}
