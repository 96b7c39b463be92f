/*
 * Validates the charge form when the submit view is clicked. Only if every check passes does it
 * show loading and call SepahYarMainActivity.refreshShetab7. The checks run in a fixed order:
 * operator, amount, card, second password, CVV2, then expiry. The first failure shows a warning
 * toast and returns, so the user sees one message at a time.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class ValidateClickListener(private val fragment: ChargeFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        //Operator Validation
        if (fragment.requireView().findViewById<RtlMaterialSpinner>(R.id.operatorSpinner).selectedItemPosition == 0) {
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }

        //Amount Validation
        if (fragment.requireView().findViewById<RtlMaterialSpinner>(R.id.amountSpinner).selectedItemPosition == 0 ) {
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }

        //Cardnumber Validation
        if (fragment.requireView().findViewById<CardNumberEditText>(R.id.cardNumber).text.toString().length != 19) {
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.wrong_card2), Toast.LENGTH_SHORT).show()
            return
        }

        //Pass2 Validation
        if (fragment.requireView().findViewById<PasswordEditText>(R.id.pass2).text.toString().isEmpty()) {
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }
        if (fragment.requireView().findViewById<PasswordEditText>(R.id.pass2).text.toString().length < 5) {
            ToastMaker.warning(AppContext.get(), fragment.getString(R.string.sepahyar_pass2_min_length_error), Toast.LENGTH_SHORT).show()
            return
        }

        //CVV2 Validation
        if (fragment.requireView().findViewById<PasswordEditText>(R.id.cvv2).text.toString().isEmpty()) {
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }
        // At least three characters are required; for example 12 is rejected with the
        // minimum-length message.
        if (fragment.requireView().findViewById<PasswordEditText>(R.id.cvv2).text.toString().length < 3) {
            ToastMaker.warning(AppContext.get(), fragment.getString(R.string.sepahyar_min_length_error), Toast.LENGTH_SHORT).show()
            return
        }

        //ExpireDate Validation
        if (fragment.requireView().findViewById<NormalTextView>(R.id.expireDate).text.toString().isEmpty()) {
            ToastMaker.warning(AppContext.get(), fragment.resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }
        // Loading is shown before the refresh starts, and this listener does not hide it again.
        fragment.showLoading()
        SepahYarMainActivity.refreshShetab7()
    }
}
