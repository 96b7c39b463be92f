/*
 * Reacts to each bill-info response by gathering receipt fields from the response and from the
 * fragment's two input fields, then navigating to step two with them. Any exception while reading
 * fields or navigating is caught and printed, so the user stays on the current screen.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ViewIds

import bravetia.com.hamrahbanksepah.retrofit.response.BillInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class BillInfoResponseObserver(private val fragment: BillInfoFragment) : Observer<BillInfoResponse> {
    override fun onChanged(response: BillInfoResponse) {
        try {
            // Joins the formatted date and time with two spaces from the first literal plus one
            // from the second, three in all.
            val time = "${StringUtil.formatCompactDate(response.billTransaction.coreDate.toString())}  " +
                    " ${StringUtil.formatTime(response.billTransaction.coreTime.toString())}"

            // Bill and payment IDs come from the on-screen fields, not the response; requireView
            // throws if the view is gone, which the catch absorbs.
            val billId = fragment.requireView().findViewById<NormalEditText>(ViewIds.billId).text.toString()
            val payId = fragment.requireView().findViewById<NormalEditText>(ViewIds.payId).text.toString()
            // Formats the amount with thousands separators and appends the rial unit label.
            val amount = StringUtil.addThousandsSeparators(response.billTransaction.transactionAmount.toString()) + " ریال"
            // All eight arguments are plain strings passed by position, so their order must match
            // actionStartStepTwo's parameters.
            val directions = BillInfoStepTwoDirections.actionStartStepTwo(
                    time,
                    billId,
                    payId,
                    amount,
                    response.billTransaction.billTypeDesc,
                    response.billTransaction.gateTypeDesc,
                    response.billTransaction.traceNumber.toString(),
                    response.billTransaction.docNumber
            )
            // NavController.navigate throws IllegalArgumentException when the action is not
            // reachable from the current destination, for example on a repeated emission after
            // navigating; the catch turns that into a logged trace.
            fragment.findNavController().navigate(directions)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
