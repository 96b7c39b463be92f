/*
 * Copies each transfer response it observes into the step-three payment fragment's field; a null
 * emission throws NullPointerException from the non-null assertion.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse

internal class AccountTransferObserver(private val fragment: PayMyInstramentFragmentStepThree) : Observer<AccountToAccountMonyTransferResponse> {

    override fun onChanged(t: AccountToAccountMonyTransferResponse?) {
        fragment.accountMoneyTransferResponse = t!!
    }
}
