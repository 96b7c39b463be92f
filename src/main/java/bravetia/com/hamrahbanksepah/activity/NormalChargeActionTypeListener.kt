/*
 * Handles the payment-way spinner on the charge screen. It first records the chosen position, then
 * fills the origin spinner with accounts (position 1) or cards (position 2), and any other
 * position loads nothing. Both branches decrypt the stored "cid" preference to ask the matching
 * view model whether its list is already held. A missing preference or a null decrypt result
 * throws at the non-null assertions.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import app.AppContext
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class NormalChargeActionTypeListener : AdapterView.OnItemSelectedListener {
    lateinit var activity: NormalChargeActivity
    constructor(activity: NormalChargeActivity) {
        this.activity = activity
    }
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

    override fun onItemSelected(
        parentView: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The position is stored through the companion setter before any branch runs, including
        // position 0.
        NormalChargeActivity.setLastOperatorPosition(
            activity,
            position
        )
        when (position) {

            1 -> {
                val list =
                    NormalChargeActivity.getAccountListViewModel(activity).hasAccountList(
                        activity.encryptor.decrypt(
                            PreferenceHelper.getString(
                                AppContext.get(),
                                "cid"
                            )!!
                        )!!
                    )
                // A held account list fills the spinner at once, without balance display.
                if (list) {
                    NormalChargeActivity.invokeLoadAccountSpinner(
                        activity,
                        false
                    )
                }
                // The status LiveData is observed whether or not the list was held. Each selection
                // of position 1 registers one more NormalChargeStatusObserver with the activity as
                // lifecycle owner.
                NormalChargeActivity.getAccountListViewModel(activity).statusLiveData
                    .observe(
                        activity,
                        NormalChargeStatusObserver<Any>(this)
                    )
            }
            2 -> {
                val hasCardList =
                    NormalChargeActivity.getCardListViewModel(activity).hasCardList(
                        activity.encryptor.decrypt(
                            PreferenceHelper.getString(
                                AppContext.get(),
                                "cid"
                            )!!
                        )!!
                    )
                // Cards work the other way round from accounts: the card list is observed only
                // when it is not yet held, and a held list fills the spinner directly.
                if (!hasCardList) {
                    NormalChargeActivity.getCardListViewModel(activity).cardList
                        .observe(
                            activity,
                            NormalChargeCardListObserver<Any>(this)
                        )
                } else {
                    NormalChargeActivity.invokePopulateCardSpinner(
                        activity
                    )
                }
            }
        }
    }
}
