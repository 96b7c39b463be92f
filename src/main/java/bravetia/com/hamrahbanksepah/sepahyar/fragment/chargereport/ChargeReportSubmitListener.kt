/*
 * Validates the charge report form of ChargeReportFragment when its submit control is clicked,
 * checking the count spinner, card number, second password, CVV2 and expiry date in that order.
 * Each failed check shows a short toast and returns, so only the first problem is reported and
 * nothing further runs. When every check passes, it shows the fragment's loading state and calls
 * SepahYarMainActivity.refreshShetab7. RequestObserver later reads these same fields to build the
 * request.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.view.View
import android.widget.Toast
import app.ViewIds
import app.AppContext
import common.ui.toast.ToastMaker
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class ChargeReportSubmitListener(private val fragment: ChargeReportFragment) : View.OnClickListener {

    override fun onClick(v: View) {

        val countSpinner = fragment.requireView().findViewById<RtlMaterialSpinner>(ViewIds.countSpinner)
        // Position 0 counts as no count chosen.
        if (countSpinner.selectedItemPosition == 0) {
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }
        val cardNumber = fragment.requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber)
        // Only the length is checked: the text must be exactly 19 characters, no more and no
        // fewer.
        if (cardNumber.text.toString().length != 19) {
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.wrong_card2), Toast.LENGTH_SHORT).show()
            return
        }
        val pass2EditText = fragment.requireView().findViewById<PasswordEditText>(ViewIds.pass2)
        val pass2Length: Int = pass2EditText.text.toString().length
        // Empty and short passwords get different messages: "" gives wrong_input, "1234" gives the
        // minimum-length error, and "12345" passes.
        if (pass2Length == 0) {
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        } else if (fragment.requireView().findViewById<PasswordEditText>(ViewIds.pass2).text.toString().length < 5) {
            ToastMaker.makeText(AppContext.get(), fragment.getString(R.string.sepahyar_pass2_min_length_error), Toast.LENGTH_SHORT).show()
            return
        }
        val cvv2EditText = fragment.requireView().findViewById<PasswordEditText>(ViewIds.cvv2)
        val cvv2Length: Int = cvv2EditText.text.toString().length
        // Follows the same pattern with a minimum of 3, so "12" fails and "123" passes.
        if (cvv2Length == 0) {
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        } else if (fragment.requireView().findViewById<PasswordEditText>(ViewIds.cvv2).text.toString().length < 3) {
            ToastMaker.makeText(AppContext.get(), fragment.getString(R.string.sepahyar_min_length_error), Toast.LENGTH_SHORT).show()
            return
        }
        val expireDateEditText = fragment.requireView().findViewById<NormalTextView>(ViewIds.expireDate)
        val expireDateLength: Int = expireDateEditText.text.toString().length
        // The expiry date is only checked for being non-empty, not for its format.
        if (expireDateLength == 0) {
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }
        // The loading state is shown before the activity call is made.
        fragment.showLoading()
        SepahYarMainActivity.refreshShetab7()
    }
}
