/*
 * Checks BarcodeReaderPay's card payment form when the pay button is tapped, and calls
 * pay.submitPayment() once every field passes. The checks run in a fixed order: card number, PIN2,
 * CVV2, expire date, then amount. Only the first failing check shows its toast, so the user fixes
 * one field at a time. The amount comes last and is the only check on content rather than length,
 * using pay.minAmount and pay.maxAmount.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.view.View
import android.widget.Toast
import app.ViewIds
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class PayButtonClickListener(private val pay: BarcodeReaderPay) : View.OnClickListener {

    override fun onClick(v: View?) {
        // cardNumber holds the length of the card text, not the text itself, and 0 means the field
        // is empty.
        val cardNumber = pay.findViewById<CardNumberEditText>(ViewIds.edtCardNumber).text.toString().length

        if (cardNumber == 0) {
            ToastMaker.makeText(pay, pay.getString(R.string.enter_card_number), Toast.LENGTH_SHORT)
                    .show()
        } else if (pay.findViewById<CardNumberEditText>(ViewIds.edtCardNumber).text.toString().length != 19) {
            ToastMaker.makeText(pay, pay.getString(R.string.card_number_lenght_alert), Toast.LENGTH_SHORT)
                    .show()
        } else if (pay.findViewById<PasswordEditText>(ViewIds.txtPin2).text.toString().length == 0) {
            ToastMaker.makeText(pay, pay.getString(R.string.enter_pin2), Toast.LENGTH_SHORT).show()
        } else if (5 > pay.findViewById<PasswordEditText>(ViewIds.txtPin2).text.toString().length || 12 < pay.findViewById<PasswordEditText>(
                        ViewIds.txtPin2
                ).text.toString().length
        ) {
            ToastMaker.makeText(
                    pay,
                    pay.getString(R.string.enter_valid_pin2),
                    Toast.LENGTH_SHORT
            )
                    .show()
        } else if (pay.findViewById<PasswordEditText>(ViewIds.edtCvv2Value).text.toString().length == 0) {
            ToastMaker.makeText(pay, pay.getString(R.string.alert_enter_cvv2), Toast.LENGTH_SHORT)
                    .show()
        } else if (3 > pay.findViewById<PasswordEditText>(ViewIds.edtCvv2Value).text.toString().length || 4 < pay.findViewById<PasswordEditText>(
                        ViewIds.edtCvv2Value
                ).text.toString().length
        ) {
            ToastMaker.makeText(pay, pay.getString(R.string.alert_cvv2_lenght), Toast.LENGTH_SHORT)
                    .show()
        } else if (pay.findViewById<NormalTextView>(ViewIds.txtExpireDateValue).text.toString().length == 0) {
            ToastMaker.makeText(pay, pay.getString(R.string.alert_enter_expire_date), Toast.LENGTH_SHORT)
                    .show()
        } else if (pay.findViewById<NormalEditText>(ViewIds.edtAmount).text.toString().length == 0) {
            ToastMaker.makeText(pay, pay.getString(R.string.enter_amount), Toast.LENGTH_SHORT).show()
        } else {
            val minimum = pay.minAmount
            val maximum = pay.maxAmount

            // The trimmed text goes through StringUtil.toEnglishDigits first and loses the
            // separator's commas. Text that is not a number or does not fit a Long counts as -1,
            // which is below every minimum, so it gets the range message.
            val amount = StringUtil.removeCommas(StringUtil.toEnglishDigits(pay.findViewById<NormalEditText>(ViewIds.edtAmount)
                    .text.toString().trim())).toLongOrNull() ?: -1L

            // Both bounds are inclusive. With minimum 1000 and maximum 5000, amounts 1000 and 5000
            // submit, while 999 or 5001 shows alert_amount_range.
            if (minimum <= amount && maximum >= amount)
                pay.submitPayment()
            else
                ToastMaker.makeText(pay, pay.getString(R.string.alert_amount_range), Toast.LENGTH_SHORT)
                        .show()
        }
    }
}
