/*
 * Checks the card fields of the bill payment form when pay is clicked and shows one error toast
 * for the first failed check. Only when every check passes does it show loading and call
 * BaseActivity.refreshShetab7ViewModel.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity

internal class CardPayClickListener(private val fragment: PayBillWithCardFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val pin2EditText = this.fragment.requireView().findViewById<CEditText>(ViewIds.pin2)
        // PIN2 must be 5 to 12 characters inclusive. A 4-character entry fails here, and a
        // 13-character entry fails too.
        if (pin2EditText.text.toString().length < 5 || pin2EditText.text.toString().length > 12) {
            ToastMaker.makeText(
                this.fragment.activity!!, this.fragment.resources.getString(R.string.wrong_charge2),
                0
            ).show()
        } else if (this.fragment.requireView().findViewById<CEditText>(ViewIds.cvv2).text.toString().length < 3 ||
            this.fragment.requireView().findViewById<CEditText>(ViewIds.cvv2).text.toString().length > 4
        ) {
            // This branch is reached only when PIN2 passed. CVV2 must then be 3 or 4 characters.
            ToastMaker.makeText(
                this.fragment.activity!!, this.fragment.resources.getString(R.string.wrong_charge3),
                0
            ).show()
        } else if (this.fragment.view?.findViewById<CTextView>(ViewIds.expireDate)!!.text.isEmpty()) {
            // The expiry date only has to be non-empty here. Its format is set by
            // ExpireDateSetListener.
            ToastMaker.makeText(
                this.fragment.activity!!, this.fragment.resources.getString(R.string.wrong_charge4),
                0
            ).show()
        } else {
            // The string passed has a leading space, so any receiver that compares it must match
            // it exactly.
            this.fragment.showDialog.onValueSelected(" show_loading")
            BaseActivity.refreshShetab7ViewModel()
        }
    }
}
