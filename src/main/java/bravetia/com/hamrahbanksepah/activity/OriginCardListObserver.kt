package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import java.util.ArrayList
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer
import app.AppContext

internal class OriginCardListObserver
/**
 * Instantiates a new Origin card list observer.
 *
 * @param activity the activity
 */
constructor
      // To store context
(
    private val activity: OriginCardMoneyTransferActivity
) : Observer<DestinationCardList> {

    /**
     * Either requests the SHETAB destination cards or rebuilds the card list from the local database.
     */

    override fun onChanged(
        destinationCardList: DestinationCardList?
    ) {
        // While the activity is busy, the observed value is ignored and SHETAB destination cards
        // are requested again. The list is rebuilt only otherwise.
        if (activity.cardsLoading) {
            activity.destinationCardListViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
                }

        else {


            activity.selectedItems = ArrayList()

            // Any existing card items are placed ahead of the stored cards.
            if (activity.cardItems!!.size > 0){
                activity.selectedItems!!.addAll(activity.cardItems!!)
            }




            // Cards are looked up by the customer id decrypted from the "cid" preference. A
            // missing preference, a failed decrypt or a null LiveData value throws here.
            val cardEntities: ArrayList<CardEntity> =
                    activity.destinationCardListViewModel.findCardList(activity.cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!

                // Each stored card is copied into a new entity before being wrapped for the list
                for (i in 0 until cardEntities.size) {
                    activity.selectedItems!!.add(
                        CardContainer(CardEntity(
                            cardEntities[i].bankID,
                            cardEntities[i].bankIDDesc,
                            cardEntities[i].cardNumber,
                            cardEntities[i].createGateType,
                            cardEntities[i].createGateTypeDesc,
                            cardEntities[i].description,
                            cardEntities[i].firstName,
                            cardEntities[i].lastName,
                            cardEntities[i].isFavorite,
                            cardEntities[i].priority)))
                }



            // The list is shown only after the selected items are filled.
            activity.loadCardsForFlow(1)
        }
    }


}
