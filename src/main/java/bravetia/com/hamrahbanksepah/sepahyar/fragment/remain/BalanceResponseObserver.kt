/*
 * Turns a card balance response into the step-two receipt screen. It reads the first two remainder
 * entries as the real and available balances and drops any fractional part. It joins the core date
 * and time, reads the card number from the form and navigates with those strings. Any exception
 * along the way, such as a null field or fewer than two remainders, is caught and only printed.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.ShetabcardbalanceResponseNew
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class BalanceResponseObserver(private val fragment: SepahyarSepahCardRemain) : Observer<ShetabcardbalanceResponseNew> {
    override fun onChanged(t: ShetabcardbalanceResponseNew?) {
        try {
            val response = t!!.shetabCardBalanceResponse!!
            // Remainder index 0 feeds the real balance and index 1 the available balance.
            var realAmount = response.remainderSet!!.remainders!![0]!!.nonFractionalRemainder?.toBigDecimal()?.toPlainString().toString()
            var remain = response.remainderSet!!.remainders!![1]!!.nonFractionalRemainder?.toBigDecimal()?.toPlainString().toString()
            // Truncates rather than rounds, so "1500.75" becomes "1500" before separators are
            // added.
            if (realAmount.contains(".")) realAmount = realAmount.substring(0, realAmount.indexOf("."))
            if (remain.contains(".")) remain =
                    remain.substring(0, remain.indexOf("."))
            // Date and time are joined by three spaces into one display string.
            val time = StringUtil.formatCompactDate(response.coreDate.toString()) +
                    "   " +
                    StringUtil.formatTime(response.coreTime.toString())
            val card = fragment.requireView().findViewById<CardNumberEditText>(R.id.cardNumber).text.toString()
            val action = SepahyarSepahCardRemainDirections.actionStartStepTwo(
                    time,
                    card,
                    StringUtil.addThousandsSeparators(realAmount),
                    StringUtil.addThousandsSeparators(remain),
                    response.traceNumber.toString())
            fragment.findNavController().navigate(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
