/*
 * Drives a card-to-card transfer screen in two stages, chosen by the activity's totalSteps. Stage
 * 3 checks the origin account and card entry, stores the target card and amount, then moves to the
 * confirm step. Stage 4 checks the confirm fields, shows loading, and either refreshes the Shetab7
 * view model or submits using cached rrn and sequence. Any other step value does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.Toast
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class EasyMoneyTransferClickListener(private val activity: EasyMoneyTransferActrivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (activity.totalSteps) {
            3 -> {
                // Position 0 counts as no origin account chosen, so the spinner's first entry is
                // never accepted.
                if (activity.originAccountSpinner!!.selectedItemPosition == 0) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_card5),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Only the length is checked: 16 or more characters pass, while 15 digits stop
                // here with a warning.
                if (activity.cardNumberText!!.text.toString().length < 16) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_card2),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // The stored target card is formatted from barcodeData.cardNum, and the typed
                // field only gates this step.
                activity.targetCardNumber = StringUtil.formatCardNumber(activity.barcodeData.cardNum)
                activity.amount = activity.amountField!!.text.toString()
                activity.showConfirmStep()
            }
            4 -> {
                // The four checks run in order and stop at the first empty field, each showing the
                // same wrong_input warning.
                if (activity.transferAmountField!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.cvv2Field!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.pinField!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                if (activity.confirmPassText!!.text.toString().isEmpty()) {
                    ToastMaker.warning(
                            activity.applicationContext,
                            activity.resources.getString(R.string.wrong_input),
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                activity.loadingDialog!!.show()
                activity.serviceName = "cardToCardMoneyTransfer"
                // With waitingForResult set, the cached values are not read yet. Otherwise both
                // rrn and sequence must be non-null, or the !! throws.
                if (activity.waitingForResult) {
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
