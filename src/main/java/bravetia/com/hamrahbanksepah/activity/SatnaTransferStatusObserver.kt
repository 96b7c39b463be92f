package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

/**
 * Once the account list request succeeds, the source-account spinner is filled again, this time
 * with the balances.
 */
class SatnaTransferStatusObserver(private val activity: SatnaMoneyTransferActivity) : Observer<ResponseStatus> {
    override fun onChanged(status: ResponseStatus?) {
        if (status == ResponseStatus.SUCCESSFUL) activity.setupAccountSpinner(true)
    }
}
