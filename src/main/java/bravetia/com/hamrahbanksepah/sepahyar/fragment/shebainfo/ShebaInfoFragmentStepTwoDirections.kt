/*
 * Creates the navigation action that opens the step-two Sheba screen. createAction wraps the five
 * strings in a private StartStepTwo. Its getArguments packs them into a fresh Bundle under the
 * keys that ShebaInfoFragmentStepTwoArgs.fromBundle reads back.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import android.os.Bundle
import androidx.navigation.NavDirections
import bravetia.com.hamrahbanksepah.R

/**
 * The private constructor leaves the companion's createAction as the only way to get an action.
 */
public class ShebaInfoFragmentStepTwoDirections private constructor() {
  private data class StartStepTwo(
    public val time: String = " ",
    public val sehba: String = " ",
    public val accountNumber: String = " ",
    public val name: String = " ",
    public val bankname: String = " "
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.startStepTwo

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("time", this.time)
      result.putString("sehba", this.sehba)
      // accountNumber is written under account_number, which is the key fromBundle expects.
      result.putString("account_number", this.accountNumber)
      result.putString("name", this.name)
      result.putString("bankname", this.bankname)
      return result
    }
  }

  public companion object {
    public fun createAction(
      time: String,
      sehba: String,
      accountNumber: String,
      name: String,
      bankname: String
    ): NavDirections = StartStepTwo(time, sehba, accountNumber, name, bankname)
  }
}
