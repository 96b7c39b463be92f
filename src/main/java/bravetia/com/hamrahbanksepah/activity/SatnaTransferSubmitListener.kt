/*
 * Handles the submit button of the Satna transfer screen, choosing the action from the activity's
 * pageState and menuState. Page state 2 only refreshes the card list. In menu state 3 it checks
 * the origin account and the target IBAN, normalises the IBAN and requests its info. In menu state
 * 4 it checks the amount, description and OTP before calling submitTransfer. Any other menu state
 * does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class SatnaTransferSubmitListener(private val activity: SatnaMoneyTransferActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.pageState == 2) {
            activity.refreshCardList()
        } else
            when (activity.menuState) {
                // Spinner position 0 counts as no account chosen.
                3 -> if (activity.originAccountSpinner.selectedItemPosition == 0) {
                    ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_account), 0).show()
                } else if (activity.targetAccount.text.toString().length < 24) {
                    ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_card3), 0).show()
                } else {
                    // Dashes are stripped, "IR" is added unless already present, then the text is
                    // uppercased, e.g. "1234-5678..." becomes "IR12345678..."; the length test
                    // above ran on the text with dashes.
                    var cardStr = StringUtil.removeDashes(activity.targetAccount.text.toString())
                    cardStr = if (cardStr.contains("IR"))
                        StringUtil.removeDashes(activity.targetAccount.text.toString())
                    else
                        "IR" + StringUtil.removeDashes(activity.targetAccount.text.toString())
                    cardStr = cardStr.toUpperCase()

                    cardStr = StringUtil.removeDashes(cardStr)

                    activity.requestIbanInfo(cardStr)
                }
                4 -> {
                    // error records an amount failure, so the description and OTP checks still run
                    // and may show their own warning, but submitTransfer is skipped.
                    var error = false

                    val amountLength = activity.transferAmount.text.toString().length

                    if (amountLength == 0) {
                        ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_amount2), 0).show()
                        error = true
                    } else if (activity.transferAmount.text.toString().length > 0) {
                        // the amount must lie between 150,000,000 and 500,000,000
                        try {
                            // Commas are removed before parsing; both bounds are inclusive, so
                            // "150,000,000" passes and "149,999,999" fails.
                            val isSmall = StringUtil.removeCommas(activity.transferAmount.text.toString()).toLong() < 150000000L
                            val isLarge = StringUtil.removeCommas(activity.transferAmount.text.toString()).toLong() > 500000000L
                            if (isSmall || isLarge) {
                                ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.please_enter_valid_amount), 0).show()
                                error = true
                            }
                        } catch (e: Exception) {
                            // Text that does not parse as a Long, such as letters, lands here and
                            // gets the same invalid-amount warning.
                            e.printStackTrace()
                            ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.please_enter_valid_amount), 0).show()
                            error = true
                        }

                    }

                    // Only the first empty field of description and OTP is reported.
                    if (activity.transactionDescription.text.toString().length == 0) {
                        ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_description), 0).show()
                    } else if (activity.confirmPass.text.toString().length == 0) {
                        ToastMaker.warning(activity.applicationContext, activity.resources.getString(R.string.wrong_otp), 0).show()
                    } else if (!error) {
                        activity.submitTransfer()
                    }
                }
            }
    }
}
