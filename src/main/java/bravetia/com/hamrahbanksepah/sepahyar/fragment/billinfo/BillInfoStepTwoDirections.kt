/*
 * Builds the navigation action to step two, packing eight strings into a Bundle under the keys
 * that BillInfoStepTwoArgs.fromBundle reads back. The private constructor and the private data
 * class leave actionStartStepTwo as the only way to obtain the action.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.os.Bundle

import androidx.navigation.NavDirections

import bravetia.com.hamrahbanksepah.R

class BillInfoStepTwoDirections private constructor() {
  private data class StartStepTwo(
    private val time: String = " ",
    private val billId: String = " ",
    private val payId: String = " ",
    private val amount: String = " ",
    private val type: String = " ",
    private val gateTypeDesc:String = " ",
    private val traceNumber:String = " ",
    private val docNumber:String = " "
  ) : NavDirections {
    /**
     * Creates a fresh Bundle on each call, so changes to one result do not affect later calls.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("time", this.time)
      // bill_id and pay_id are snake_case while the other keys are camelCase; the reader relies on
      // this exact spelling.
      result.putString("bill_id", this.billId)
      result.putString("pay_id", this.payId)
      result.putString("amount", this.amount)
      result.putString("type", this.type)
      result.putString("gateTypeDesc", this.gateTypeDesc)
      result.putString("traceNumber", this.traceNumber)
      result.putString("docNumber", this.docNumber)
      return result
    }

    /**
     * R.id.startStepTwo must be an action in the navigation graph reachable from the current
     * destination.
     */
    override fun getActionId(): Int = R.id.startStepTwo
  }

  companion object {
    fun actionStartStepTwo(
      time: String = " ",
      billId: String = " ",
      payId: String = " ",
      amount: String = " ",
      type: String = " ",
      gateTypeDesc: String = " ",
      traceNumber:String = " ",
      docNumber:String = " "
    ): NavDirections = StartStepTwo(
        time,
        billId,
        payId,
        amount,
        type,
        gateTypeDesc,
        traceNumber,
        docNumber
    )
  }
}
