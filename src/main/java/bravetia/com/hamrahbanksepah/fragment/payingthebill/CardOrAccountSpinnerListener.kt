/*
 * Handles the choice between account and card on PayTheBillStepOne. Position 1 picks accounts and
 * position 2 picks cards. Each of the two sets pendingBarcode to a label string, decrypts the
 * stored cid, and then either loads the list at once or waits on a view model. After any
 * selection, including positions other than 1 and 2, the cardOrAccountSpinner's floating label is
 * set to pendingBarcode, which keeps its last value for those other positions.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import android.widget.AdapterView
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

internal class CardOrAccountSpinnerListener(val stepOne: PayTheBillStepOne) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (position) {
            1 -> {
                stepOne.pendingBarcode = stepOne.getString(R.string.account_number3)

                val accountListViewModel = stepOne.getAccountListViewModel

                // Both the stored cid and its decrypted value are forced non-null, so a missing
                // cid preference or a null decrypt result throws here.
                val cid = stepOne.apiHelper.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(), "cid"
                    )!!
                )!!

                // Loads right away when a list is already held for this decrypted cid. The status
                // observer below is attached either way.
                if (accountListViewModel.hasAccountList(cid)) {
                    stepOne.loadAccounts(false)
                }

                accountListViewModel.statusLiveData.observe(stepOne,  StepOneStatusObserver(this))
            }
            2 -> {
                stepOne.pendingBarcode = stepOne.getString(R.string.card_number2)

                val cardListViewModel = stepOne.getCardListViewModel

                val cid = stepOne.apiHelper.decrypt(
                    PreferenceHelper.getString(
                        AppContext.get(), "cid"
                    )!!
                )!!

                if (cardListViewModel.hasCardList(cid)) {
                    stepOne.loadCards()
                } else {
                    // With no list held yet, StepOneCardListObserver waits on cardList. Unlike the
                    // account branch, nothing loads right away.
                    cardListViewModel.cardList!!.observe(stepOne, StepOneCardListObserver(this))
                }
            }
        }
        stepOne.requireView().findViewById<RtlMaterialSpinner>(ViewIds.cardOrAccountSpinner)
            .setFloatingLabelText(stepOne.pendingBarcode)
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {}
}
