/*
 * Drives an origin-card transfer screen. When screenState is 2 it only starts loading the card
 * list, and otherwise flowType picks the stage. Stage 3 checks the origin card and target input,
 * stores the target, shows progress and refreshes the Shetab7 view model under the card info
 * service name. Stage 4 checks the transfer fields and either refreshes again or submits using
 * cached rrn and sequence, depending on cardsLoading.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

internal class OriginCardTransferClickListener(private val activity: OriginCardMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // This check runs before flowType, so in screen state 2 no field is validated.
        // cardsLoading is set before the requests start.
        if (activity.screenState == 2) {
            activity.cardsLoading = true
            // Cards of type 1 are requested, and then the view model is asked for the card list.
            activity.requestCardsByType(1)
            activity.cardListViewModel.requestCardList()
            return
        }
        when (activity.flowType) {
            3 -> {
                // Position 0 counts as no origin card chosen.
                if (activity.originCardSpinner!!.selectedItemPosition == 0) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_account),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Any input of 16 or more characters passes, and it is stored exactly as typed,
                // with no formatting.
                if (activity.targetAccountInput!!.text.toString().length < 16) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_card2),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                activity.targetCardNumber = activity.targetAccountInput!!.text.toString()
                activity.progressDialog!!.show()
                // serviceName is set before the refresh, so it names the card info request that
                // the refresh starts.
                activity.serviceName = "cardInfoService"
                BaseActivity.refreshShetab7ViewModel()
            }
            4 -> {
                // The checks stop at the first empty field, and all four give the same wrong_input
                // warning.
                if (activity.transferAmountInput!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.cvv2Input!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.pinInput!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.expireDateInput!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                activity.progressDialog!!.show()
                activity.serviceName = "cardToCardMoneyTransfer"
                // A true cardsLoading, set in screen state 2, leads to a refresh instead of a
                // submit. Otherwise rrn and sequence must both be non-null, or the !! throws.
                if (activity.cardsLoading) {
                    BaseActivity.refreshShetab7ViewModel()
                } else {
                    activity.submitTransfer(
                            BaseActivity.cacheViewModel.rrn.value!!,
                            BaseActivity.cacheViewModel.sequence.value!!
                    )
                }
            }
        }
    }

}
