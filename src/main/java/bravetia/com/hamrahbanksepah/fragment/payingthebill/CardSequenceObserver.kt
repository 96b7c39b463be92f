/*
 * Sends the card payment each time the observed string changes. It passes that string, the cached
 * sequence, and the current CVV2, expiry date and PIN2 texts to payWithCard.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import androidx.lifecycle.Observer
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.activity.BaseActivity

internal class CardSequenceObserver(private val fragment: PayBillWithCardFragment) : Observer<String> {
    override fun onChanged(t: String) {
        // BaseActivity.cacheViewModel.sequence must already hold a value, or the !! throws.
        // requireView also throws if the view is gone.
        fragment.payingTheBillViewModel.payWithCard(t,
            BaseActivity.cacheViewModel.sequence.value!!,
            this.fragment.requireView().findViewById<CEditText>(ViewIds.cvv2).text.toString(),
            this.fragment.requireView().findViewById<CTextView>(ViewIds.expireDate).text.toString(),
            this.fragment.requireView().findViewById<CEditText>(ViewIds.pin2).text.toString())
    }
}
