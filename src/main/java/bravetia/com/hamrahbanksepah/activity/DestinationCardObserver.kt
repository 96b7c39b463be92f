package bravetia.com.hamrahbanksepah.activity

import androidx.lifecycle.Observer
import app.AppContext
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationCardList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer

@Suppress("deprecation", "DEPRECATION")
internal class DestinationCardObserver(private val activity: AccountToSepahCardActivity) : Observer<DestinationCardList> {

    override fun onChanged(t: DestinationCardList?) {
        activity.progressDialog!!.dismiss()
        activity.originCards = java.util.ArrayList()
        var cardID: Long
        var cardNumber: String
        var ownerName: String
        var bankName: String
        var expiryDate: String
        var type: String
        var balance: String
        var status: String
        var title: String
        var iban: String

        // Rebuild the origin cards from the locally stored card list
        val tempList = getDestinationCardListViewModel(activity).findCardList(activity.encryptor.encrypt(PreferenceHelper.getString(AppContext.get(), "")!!)!!).value

        val tempListSize = tempList!!.size

        for (i in 0 until tempListSize) {

            cardID = tempList[i].id()
            cardNumber = tempList[i].cardNumber()
            ownerName = tempList[i].ownerName()
            bankName = tempList[i].bankName()
            expiryDate = tempList[i].expiryDate()
            type = tempList[i].cardType()
            balance = tempList[i].balance()
            status = tempList[i].status()
            title = tempList[i].title()
            iban = tempList[i].iban()

            activity.originCards!!.add(CardContainer(CardEntity(cardID, cardNumber, ownerName, bankName, expiryDate, type, balance, status, title, iban)))

        }

        if (!getCardListViewModel(activity).hasCardList(activity.encryptor.encrypt(PreferenceHelper.getString(AppContext.get(), "")!!)!!)) {
            getCardListViewModel(activity).getCardList()!!.observe(activity, AccountCardListObserver(this))
        } else {
            callLoadCardList(activity)
        }

    }
}
