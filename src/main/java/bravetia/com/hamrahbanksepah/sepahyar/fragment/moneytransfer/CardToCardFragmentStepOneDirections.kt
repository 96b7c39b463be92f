/*
 * Supplies the navigation action from step one to step two of the card-to-card transfer. The
 * companion factory wraps twelve strings in a private data class and returns it only as
 * NavDirections. The navigation component then reads the action id and the argument bundle from it
 * when navigate is called.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class CardToCardFragmentStepOneDirections {
    private data class StartStepTwo(val firstName:String=" ", val lastName:String=" ", val bankName:String=" ", val rrn:String=" ", val originCard:String=" ",
        val targetCard:String=" ", val amount:String=" ", val description:String=" ", val sequence:String=" ",
        val controllingData:String=" ", val date:String=" ", val time:String=" "): NavDirections{
        /**
         * Each value is stored under a key equal to its property name, and values are read back
         * from the bundle by key, so renaming a key on one side alone loses that argument.
         */
        override fun getArguments() = Bundle().apply {
            this.putString("firstName", this@StartStepTwo.firstName)
            this.putString("lastName", this@StartStepTwo.lastName)
            this.putString("bankName", this@StartStepTwo.bankName)
            this.putString("rrn", this@StartStepTwo.rrn)
            this.putString("originCard", this@StartStepTwo.originCard)
            this.putString("targetCard", this@StartStepTwo.targetCard)
            this.putString("amount", this@StartStepTwo.amount)
            this.putString("description", this@StartStepTwo.description)
            this.putString("sequence", this@StartStepTwo.sequence)
            this.putString("controllingData", this@StartStepTwo.controllingData)
            this.putString("date", this@StartStepTwo.date)
            this.putString("time", this@StartStepTwo.time)
        }

        override fun getActionId(): Int = R.id.startStepTwo
    }

    companion object {
        /**
         * Arguments are positional, so swapping two of these same-typed strings still compiles but
         * misplaces the data.
         */
        fun actionStartStepTwo(firstName:String, lastName:String, bankName:String, rrn:String,
            originCard:String, targetCard:String, amount:String, description:String,
           sequence:String, controllingData:String, date:String, time:String): NavDirections =
            CardToCardFragmentStepOneDirections.StartStepTwo(firstName, lastName, bankName, rrn, originCard, targetCard, amount, description, sequence,
                controllingData, date, time)
    }
}
