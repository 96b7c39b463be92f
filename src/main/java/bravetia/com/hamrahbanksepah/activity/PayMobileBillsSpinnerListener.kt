/*
 * Reacts to the payment-method spinner in PayMobileBillsActivity. Every selection stores its
 * position and clears the confirmation password field. Position 1 requests SMS confirmation for
 * the entered amount, and position 2 calls openOtp.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayMobileBillsSpinnerListener(
    private val payMobileBillsActivity: PayMobileBillsActivity
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        payMobileBillsActivity.selectedPosition = position
        payMobileBillsActivity.confirmPassInput!!.setText("")

        // If no amount has been entered, an error toast is shown and the spinner returns to
        // position 0. That can re-enter this listener with position 0, which only stores the
        // position and clears the field.
        if (position == 1) {
            if (payMobileBillsActivity.transferAmountInput!!.text.toString().isEmpty()) {
                ToastMaker.error(
                    payMobileBillsActivity.applicationContext,
                    "ابتدا مبلغ را وارد کنید",
                    Toast.LENGTH_SHORT
                ).show()
                payMobileBillsActivity.serviceSpinner!!.setSelection(0)
            } else {
                // Commas are stripped from the amount text before it is sent.
                val amount = StringUtil.removeCommas(payMobileBillsActivity.transferAmountInput!!.text.toString())
                payMobileBillsActivity.requestSmsConfirm(amount)
            }
        } else if (position == 2) {
            payMobileBillsActivity.openOtp()
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {}

}
