/*
 * Holds the five string arguments of the step-two Sheba screen and rebuilds them from a navigation
 * Bundle. fromBundle reads each key on its own. A missing key falls back to a single space, which
 * matches the constructor defaults. A key that is present but holds null raises
 * IllegalArgumentException. The keys are the ones written by ShebaInfoFragmentStepTwoDirections,
 * and accountNumber is stored under account_number.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ShebaInfoFragmentStepTwoArgs(
  public val time: String = " ",
  public val sehba: String = " ",
  public val accountNumber: String = " ",
  public val name: String = " ",
  public val bankname: String = " "
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ShebaInfoFragmentStepTwoArgs {
      // The class loader is set before any read so that the Bundle unparcels its contents with
      // this app's classes.
      bundle.classLoader = ShebaInfoFragmentStepTwoArgs::class.java.classLoader
      val __time : String
      if (bundle.containsKey("time")) {
        // For example, a bundle that holds only time="t" yields time "t" and a single space for
        // the other four fields.
        __time = bundle.getString("time") ?: throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
      } else {
        __time = " "
      }
      val __sehba : String
      if (bundle.containsKey("sehba")) {
        __sehba = bundle.getString("sehba") ?: throw IllegalArgumentException("Argument \"sehba\" is marked as non-null but was passed a null value.")
      } else {
        __sehba = " "
      }
      val __accountNumber : String
      // The Bundle key is snake_case while the property is camelCase, so both this read and the
      // matching write in the Directions class have to change together.
      if (bundle.containsKey("account_number")) {
        __accountNumber = bundle.getString("account_number") ?: throw IllegalArgumentException("Argument \"account_number\" is marked as non-null but was passed a null value.")
      } else {
        __accountNumber = " "
      }
      val __name : String
      if (bundle.containsKey("name")) {
        __name = bundle.getString("name") ?: throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
      } else {
        __name = " "
      }
      val __bankname : String
      if (bundle.containsKey("bankname")) {
        __bankname = bundle.getString("bankname") ?: throw IllegalArgumentException("Argument \"bankname\" is marked as non-null but was passed a null value.")
      } else {
        __bankname = " "
      }
      // Argument order here follows the constructor, not the Bundle keys.
      return ShebaInfoFragmentStepTwoArgs(__time, __sehba, __accountNumber, __name, __bankname)
    }
  }
}
