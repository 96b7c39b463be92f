/*
 * Starts the transfer on the second step of paying an instalment by account once an account-number
 * lookup result arrives. It reads the typed password and the chosen confirmation type from the
 * fragment's view, and the fragment's tracking code and navigation arguments, then takes the
 * destination account type from the response.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import com.bravetia.customuicomponent.views.CEditText
import ir.hamsaa.RtlMaterialSpinner
import app.ViewIds
import bravetia.com.hamrahbanksepah.retrofit.response.GetAccountNumberInfoResponse
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class AccountInfoObserver(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    Observer<GetAccountNumberInfoResponse> {
    override fun onChanged(it: GetAccountNumberInfoResponse?) {
        // Arguments are positional. Commas are removed from the amount before toLong, so
        // "1,250,000" becomes 1250000. A null response or account, or a non-numeric source account
        // or amount, throws here.
        fragment.facilityViewModel.transferToSepahAccount(
            fragment.requireView().findViewById<CEditText>(ViewIds.confirmPass).text.toString(),
            fragment.requireView().findViewById<RtlMaterialSpinner>(
                ViewIds.confirmTypeSpinner
            ).selectedItem.toString(),
            fragment.trackingCode,
            fragment.args.accountNumber,
            it!!.account!!.accountType,
            fragment.args.sourceAccountNumber.toLong(),
            "",
            fragment.args.sourceAccountType,
            "",
            StringUtil.removeCommas(fragment.args.amount).toLong()
        )
    }

}
