/*
 * Reacts to a new choice in the confirm-type spinner of the account bill payment screen. Any
 * selection clears the typed confirmation code; position 1 shows loading and asks for a
 * confirmation SMS for the current amount, and position 2 passes an empty value to showDialog.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.AdapterView
import app.res.BaseSpinnerSelectionListener
import kotlinx.android.synthetic.main.fragment_pay_bill_with_account.*
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AccountSpinnerListener(private val fragment: PayBillWithAccountFragment) : BaseSpinnerSelectionListener() {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        super.onItemSelected(adapterView, view, position, l)
        // Clearing here means a code typed under the previous confirm type is never submitted with
        // the new one.
        fragment.confirmPass!!.setText("")


        if (position == 1) {
            fragment.showDialog.onValueSelected(" show_loading")
            // The amount is stored with thousands separators by PayTypeSubmitRunnable, so they are
            // stripped first, e.g. "1,250,000" becomes "1250000".
            fragment.sendConfirmSmsViewModel.sendConfirmSms(
                StringUtil.removeCommas(
                    fragment.payingTheBillViewModel.transactionAmount.value
                )
            )
        } else if (position == 2) {
            fragment.showDialog.onValueSelected("")
        }


    }
}
