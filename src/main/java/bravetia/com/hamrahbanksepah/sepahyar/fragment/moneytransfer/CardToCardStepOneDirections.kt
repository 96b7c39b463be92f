/*
 * Builds the navigation action that leads from this step to step three. create packs nine strings
 * into a private NavDirections whose action id is R.id.startStepThree. Its arguments bundle stores
 * each value under a key equal to the property's name.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

class CardToCardStepOneDirections {
  /**
   * create passes every argument, so the single-space defaults apply only when this class is
   * constructed directly.
   */
  private data class StartStepThree(
    val firstName: String = " ",
    val lastName: String = " ",
    val bankName: String = " ",
    val time: String = " ",
    val originCard: String = " ",
    val targetCard: String = " ",
    val amount: String = " ",
    val description: String = " ",
    val trackingNumber: String = " "
  ) : NavDirections {
    override fun getActionId(): Int = R.id.startStepThree

    /**
     * A new Bundle is built on every call; for example, amount "1,000" is stored under the key
     * "amount".
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("firstName", this.firstName)
      result.putString("lastName", this.lastName)
      result.putString("bankName", this.bankName)
      result.putString("time", this.time)
      result.putString("originCard", this.originCard)
      result.putString("targetCard", this.targetCard)
      result.putString("amount", this.amount)
      result.putString("description", this.description)
      result.putString("trackingNumber", this.trackingNumber)
      return result
    }
  }

  companion object {

    /**
     * The return type is NavDirections so the private class stays hidden, and as a data class it
     * compares by value.
     */
    fun create(
            firstName: String,
            lastName: String,
            bankName: String,
            time: String,
            originCard: String,
            targetCard: String,
            amount: String,
            description: String,
            trackingNumber: String
    ): NavDirections = StartStepThree(firstName, lastName, bankName,
     time, originCard, targetCard, amount, description, trackingNumber)
  }
}
