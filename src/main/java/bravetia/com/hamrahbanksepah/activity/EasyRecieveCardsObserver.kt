package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer

class EasyRecieveCardsObserver(private val activity: EasyRecieveActivity) : Observer<DestinationCardList> {

    /**
     * While active, a change only triggers a fresh fetch and the list is not rebuilt.
     */
    override fun onChanged(t: DestinationCardList?) {
        if (activity.isActive)
            activity.destinationCardListViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
        else {
            // The rebuilt list holds the existing cardItems first, then the stored cards for this
            // cid.
            activity.destinationCardItems = ArrayList()
            if (activity.cardItems!!.size > 0)
                activity.destinationCardItems!!.addAll(activity.cardItems!!)
            // The "cid" preference, the convert result and the LiveData value must all be
            // non-null, or !! throws.
            val cardList = activity.destinationCardListViewModel.findCardList(activity.initGoldfinger().decrypt(PreferenceHelper.instance.getString(AppContext.get(), "cid")!!)!!).value!!
            for (i in 0 until cardList.size) {
                activity.destinationCardItems!!.add(CardContainer(CardEntity(cardList[i].cardNumber, cardList[i].ownerName, cardList[i].id, cardList[i].bankName, cardList[i].expiryDate, cardList[i].cvv2, cardList[i].cardType, cardList[i].iban, cardList[i].isDefault, cardList[i].sortOrder)))
            }
            activity.reloadCardsFor(1)
        }
    }

}
