/*
 * Maps between the localized confirmation-method names shown to users and ConfirmType strings. It
 * offers only the methods whose enabled flags are stored as true in preferences.
 */
package bravetia.com.hamrahbanksepah.utils

import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import java.util.ArrayList

/**
 * Read once when this file is first used, so AppContext must already be initialized by then.
 */
private val resources = AppContext.get().resources

fun getConfirmTypeNames(): Array<String> {
  val staticPinStatus = PreferenceHelper.instance.getBoolean(AppContext.get(), "STATIC_PIN_STATUS", false)
  val smsStatus = PreferenceHelper.instance.getBoolean(AppContext.get(), "SMS_STATUS", false)
  val passGeneratorStatus = PreferenceHelper.instance.getBoolean(AppContext.get(), "PASS_GENERATOR_STATUS", false)

  // The order is fixed as static PIN, SMS, then generator; when no flag is set, the array is
  // empty.
  val list = ArrayList<String>()
  if (staticPinStatus) list.add(resources.getString(R.string.conform_type_1))
  if (smsStatus) list.add(resources.getString(R.string.conform_type_2))
  if (passGeneratorStatus) list.add(resources.getString(R.string.conform_type_3))

  return list.toTypedArray()
}

fun toConfirmType(confirmType: String): String {
  return when (confirmType) {
    resources.getString(R.string.conform_type_1) -> ConfirmType.STATIC_PIN.toString()
    resources.getString(R.string.conform_type_2) -> ConfirmType.SMS.toString()
    resources.getString(R.string.conform_type_3) -> ConfirmType.OTP.toString()
    else -> ConfirmType.STATIC_PIN.toString()
  }
}

/**
 * JvmName stops this extension from clashing on the JVM with the top-level toConfirmType(String),
 * which compiles to the same static signature.
 */
@JvmName("confirmTypeOf")
fun String.toConfirmType(): String = toConfirmType(this)
