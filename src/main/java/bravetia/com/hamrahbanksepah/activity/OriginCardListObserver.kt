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
        if (OriginCardMoneyTransferActivity.isBusy(activity)) {
            OriginCardMoneyTransferActivity.getDestinationCardListViewModel(activity).fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
                }

        else {


            OriginCardMoneyTransferActivity.setCardItems(activity, ArrayList())

            // Any existing card items are placed ahead of the stored cards.
            if (OriginCardMoneyTransferActivity.getCardItems(activity)!!.size > 0){
                OriginCardMoneyTransferActivity.getSelectedItems(activity)!!.addAll(OriginCardMoneyTransferActivity.getCardItems(activity)!!)
            }




            // Cards are looked up by the customer id decrypted from the "cid" preference. A
            // missing preference, a failed decrypt or a null LiveData value throws here.
            val cardEntities: ArrayList<CardEntity> =
                    OriginCardMoneyTransferActivity.getDestinationCardListViewModel(activity).findCardList(OriginCardMoneyTransferActivity.getCryptoHelper(activity).decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).value!!

                // Each stored card is copied into a new entity before being wrapped for the list
                for (i in 0 until cardEntities.size) {
                    OriginCardMoneyTransferActivity.getSelectedItems(activity)!!.add(
                        CardContainer(CardEntity(
                            cardEntities[i].id,
                            cardEntities[i].cardNumber,
                            cardEntities[i].createdAt,
                            cardEntities[i].ownerName,
                            cardEntities[i].bankName,
                            cardEntities[i].bankCode,
                            cardEntities[i].nickname,
                            cardEntities[i].customerId,
                            cardEntities[i].favorite,
                            cardEntities[i].position)))
                }



            // Labels are refreshed only after the selected items are filled.
            OriginCardMoneyTransferActivity.setSpinnerLabels(activity, 1)
        }
    }


}
