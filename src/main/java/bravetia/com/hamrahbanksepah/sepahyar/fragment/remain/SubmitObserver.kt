/*
 * Starts a balance request each time the observed string changes. It passes that string with the
 * cached sequence value and the CVV2, card number, expiry date and second-password fields read
 * from the form. A null value, a missing sequence or an absent view throws inside the try and is
 * only printed, so no request is made.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText

internal class SubmitObserver(private val fragment: SepahyarSepahCardRemain) : Observer<String> {
    override fun onChanged(t: String?) {
        try {
            fragment.viewModel.requestBalance(
                    t!!,
                    fragment.cacheViewModel.sequence.value!!,
                    fragment.requireView().findViewById<PasswordEditText>(R.id.cvv2).text.toString(),
                    fragment.requireView().findViewById<CardNumberEditText>(R.id.cardNumber).text.toString(),
                    fragment.requireView().findViewById<NormalTextView>(R.id.expireDate).text.toString(),
                    fragment.requireView().findViewById<PasswordEditText>(R.id.pass2).text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
