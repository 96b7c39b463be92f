/*
 * Rebuilds the destination card list for the easy-receive screen when destination cards change.
 * While activity.stateFlag is set, it only asks the view model to fetch Shetab cards. Otherwise it
 * starts a new list with the activity's own cards, appends the stored beneficiaries for the saved
 * customer id, and reloads the cards view.
 */
package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer

class EasyRecieveCardsObserver(private val activity: EasyRecieveActivity) : Observer<DestinationCardList> {

    override fun onChanged(t: DestinationCardList?) {
        if (activity.stateFlag)
            activity.destinationCardListViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
        else {
            activity.destinationCardItems = ArrayList()
            if (activity.cardItems!!.size > 0)
                activity.destinationCardItems!!.addAll(activity.cardItems!!)
            // The customer id is read from preferences under "cid" and decrypted; a missing value
            // throws at the !! assertions.
            val cardList = activity.destinationCardListViewModel.findCardList(activity.getCryptoHelper().decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!
            for (i in 0 until cardList.size) {
                // Each beneficiary is copied field by field into a CardEntity wrapped in a
                // CardContainer, keeping the query's order.
                activity.destinationCardItems!!.add(CardContainer(CardEntity(cardList[i].bankID, cardList[i].bankIDDesc, cardList[i].cardNumber, cardList[i].createGateType, cardList[i].createGateTypeDesc, cardList[i].description, cardList[i].firstName, cardList[i].lastName, cardList[i].isFavorite, cardList[i].priority)))
            }
            activity.reloadCards(1)
        }
    }

}
