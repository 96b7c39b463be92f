/*
 * Builds the navigation action from the inquiry screen to the second paying step, carrying bill
 * id, pay id and state as string arguments. The concrete action class is private, so callers get
 * it only as a NavDirections from actionToStepTwo, which fills in all three values.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class DeptInquiryDirections {

    private class ActionToStepTwo(

        private val billId: String = " ",
        private val payId: String = " ",
        private val state: String = " "

    )
        : NavDirections {

        override fun getActionId(): Int = R.id.action_sepahyarDeptInquiryFragment_to_payingTheBillsStepTwoFragment


        /**
         * Keys bill_id, pay_id and state are what the destination must read; renaming one side
         * alone leaves the destination without that value.
         */
        override fun getArguments(): Bundle {

            val result = Bundle()
            result.putString("bill_id", this.billId)
            result.putString("pay_id", this.payId)
            result.putString("state", this.state)
            return result

        }


        /**
         * Two actions are equal exactly when all three strings match, the same fields hashCode
         * combines.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other !is ActionToStepTwo) return false
            if (this.billId != other.billId) return false
            if (this.payId != other.payId) return false
            if (this.state != other.state) return false
            return true
        }

        override fun hashCode(): Int {

            // Standard 31-multiplier combination over billId, payId and state, so equal actions
            // always hash equally.
            var result = billId.hashCode()
            result = 31 * result + payId.hashCode()
            result = 31 * result + state.hashCode()

            return result
        }

        override fun toString(): String {

            return "ActionSepahyarDeptInquiryFragmentToPayingTheBillsStepTwoFragment(billId=" + billId + ", payId=" + payId +", state=" + state +")"
        }
    }


    companion object {

        fun actionToStepTwo(
            billId: String,
            payId: String,
            state: String
        ): NavDirections =
            ActionToStepTwo(billId, payId, state)
    }
}
