/*
 * On each new CardListResponse, refreshes the main menu's cards according to the menu state.
 * "state1" first refreshes the card list, "state2" first reapplies the saved menu state, and any
 * other state does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.retrofit.response.CardListResponse

internal class MainMenuCardListObserver<T>(private val activity: MainMenuActivity) : Observer<CardListResponse> {

    override fun onChanged(cardListResponse: CardListResponse) {
        if (MainMenuActivity.getCurrentMenuState(activity) == "state1") {
            MainMenuActivity.refreshCardList(activity)

            activity.refreshCards()
        } else if (MainMenuActivity.getCurrentMenuState(activity) == "state2") {
            MainMenuActivity.applyMenuState(activity, MainMenuActivity.getMenuState(activity))
            activity.refreshCards()
        }
    }
}
