/*
 * Rebuilds the activity's origin cards when the observed destination card list changes. After the
 * progress dialog is dismissed, a new originCards list is filled with a CardContainer for each
 * entry that findCardList returns for the decrypted "cid" preference. If no card list is stored
 * for that id yet, the activity's cardList LiveData is observed with an
 * AccountToSepahCardListObserver; otherwise setupCardList is called at once.
 */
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
        // A new list is made on each change, so repeated notifications do not pile up duplicate
        // cards.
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
        val tempList = activity.destinationCardListViewModel.findCardList(activity.encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries

        val tempListSize = tempList!!.size

        for (i in 0 until tempListSize) {

            activity.originCards!!.add(CardContainer(tempList[i]))

        }

        // The same decrypted id is used here, so both view model lookups concern the same
        // customer.
        if (!activity.cardListViewModel.hasCardList(activity.encryptor.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            activity.cardListViewModel.cardList.observe(activity, AccountToSepahCardListObserver<Any>(activity))
        } else {
            activity.setupCardList()
        }

    }
}
