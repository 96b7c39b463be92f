/*
 * Fetches the other-bank destination card list and stores it locally, keyed by the decrypted "cid"
 * preference. requestCardList encrypts a request carrying the decrypted nickname and enqueues it
 * with a DestinationListCallback. On success, that callback calls processAccountList, which runs
 * saveAccounts. saveAccounts merges the server list with the saved cards, carrying over their
 * favourite flags and putting favourites first. The status and message live data are shared with
 * the callback, which writes failures into them.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.AppContext
import com.google.gson.Gson
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetDestinationCardListRequest
import bravetia.com.hamrahbanksepah.retrofit.response.DestinationAccountList
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem
import bravetia.com.hamrahbanksepah.roomdatabase.otheraccount.CardListRecord
import bravetia.com.hamrahbanksepah.roomdatabase.repository.AccountSummaryRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

@SuppressLint("StaticFieldLeak")
class OtherBankDestinationAccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Kept so that onCleared can cancel a request that is still in flight.
     */
    private var otherBanksCall: Call<String>? = null
    /**
     * The same CryptoHelper encrypts the request here, and the callback reaches it through getApi
     * to decrypt the response.
     */
    private val api = CryptoHelper()
    private val messageData = MutableLiveData<Message?>()
    private var accountListData = MutableLiveData<DestinationAccountList>()
    private val statusData = MutableLiveData<ResponseStatus?>()
    private val cardListRequest = GetDestinationCardListRequest()
    private var database: AccountSummaryRepository
    private var accountLists: List<CardListRecord>? = null

    fun getAccountList(): MutableLiveData<DestinationAccountList> {
        return accountListData
    }

    val message: MutableLiveData<Message?>
        get() = messageData

    val status: MutableLiveData<ResponseStatus?>
        get() = statusData

    @SuppressLint("HardwareIds")
    fun requestCardList() {
        val encryptedNickname: String? = PreferenceHelper.getString(AppContext.get(), "nickname")
        // The nickname is stored encrypted; the !! throws if the preference is absent.
        cardListRequest.nickname = api.decrypt(encryptedNickname!!)
        val encryptedRequest: String = api.encrypt(Gson().toJson(cardListRequest).toString())
        fetchOtherBanks(encryptedRequest)
    }

    fun findAccount(userId: String): CardListRecord {
        return database.findByUserId(userId)
    }

    fun insertAccount(accountList: CardListRecord) {
        database.insert(accountList)
    }


    private fun fetchOtherBanks(encryptedRequest: String) {
        otherBanksCall = HamrahBankApp.primaryApi.getOtherBanksDestinationAccountList(encryptedRequest)
        enqueue(otherBanksCall!!)
    }

    fun hasAccount(userId: String): Boolean {
        // Only an exception from the lookup makes this return false; any value that comes back
        // counts as an existing record.
        try {
            database.findByUserId(userId)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    private fun <T> enqueue(call: Call<T>) {
        // The callback holds this view model so it can publish status and message, or hand a
        // successful list to saveAccounts.
        call.enqueue(DestinationListCallback<T>(this))
    }


    private fun saveAccounts(destinationAccountList: DestinationAccountList) {
        val accountsList: ArrayList<CardItem> = ArrayList<CardItem>()
        var accounts = ArrayList<CardItem>()
        // If the lookup throws, accounts stays empty, so every new card gets isFavorite false and
        // no favourite is moved to the front.
        try {
            accounts = findAccount(api.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each server entry becomes a CardItem with null first or last names replaced by "". The
        // last argument is its position i, and it keeps the favourite flag of any saved card with
        // the same IBAN.
        for (i in destinationAccountList.destinationAccountList!!.indices) {
            accountsList.add(CardItem(destinationAccountList.destinationAccountList!![i]!!.accountNumber,
                    destinationAccountList.destinationAccountList!![i]!!.accountType,
                    destinationAccountList.destinationAccountList!![i]!!.accountTypeDesc,
                    destinationAccountList.destinationAccountList!![i]!!.description,
                    if (destinationAccountList.destinationAccountList!![i]!!.firstName == null)
                        ""
                    else
                        destinationAccountList.destinationAccountList!![i]!!.firstName,
                    destinationAccountList.destinationAccountList!![i]!!.iban,
                    if (destinationAccountList.destinationAccountList!![i]!!.lastName == null)
                        ""
                    else
                        destinationAccountList.destinationAccountList!![i]!!.lastName,
                    isSelected(accounts, destinationAccountList.destinationAccountList!![i]!!.iban),
                    i
            ))
        }
        // The pruned saved list is inserted first, then the merged server list is inserted under
        // the same cid.
        removeStaleCards(destinationAccountList, accounts)
        insertAccount(CardListRecord(api.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, sortDefaultsFirst(accountsList, accounts)))

        // Refreshes the cached records after both inserts.
        accountLists = database.getAll()
    }

    // Stores the saved cards without those whose IBAN no longer appears in the server's list.
    private fun removeStaleCards(destinationAccountList: DestinationAccountList, accounts: ArrayList<CardItem>) {
        val accountItems = ArrayList<CardItem>()
        // Removals go to this copy so that the list being iterated is not modified.
        accountItems.addAll(accounts)
        for (i in accounts) {
            var isExist = false
            for (j in destinationAccountList.destinationAccountList!!.indices) {
                if (i.iban == destinationAccountList.destinationAccountList!![j]!!.iban) {
                    isExist = true
                    break
                }
            }
            if (!isExist)
                accountItems.remove(i)
        }
        insertAccount(CardListRecord(api.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, accountItems))
    }

    // Returns the saved selection flag of the card with the given IBAN, or false when none matches.
    private fun isSelected(accountItems: ArrayList<CardItem>, iban: String?): Boolean {
        try {
            for (j in accountItems.indices) {
                // A null IBAN throws and the catch returns false, but only when accountItems is
                // non-empty; an empty list returns false straight away.
                if (iban != null) {
                    if (iban == accountItems[j].iban) {
                        return accountItems[j].isFavorite
                    }
                } else {
                    throw NullPointerException()
                }
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (otherBanksCall != null)
            // Stops the callback from acting on this view model after it has been cleared.
            otherBanksCall!!.cancel()
    }

    companion object {
        /**
         * These accessors give DestinationListCallback access to the private api and saveAccounts.
         */
        fun getApi(viewModel: OtherBankDestinationAccountViewModel): CryptoHelper {
            return viewModel.api
        }

        fun processAccountList(viewModel: OtherBankDestinationAccountViewModel, destinationAccountList: DestinationAccountList) {
            viewModel.saveAccounts(destinationAccountList)
        }


    }

    init {
        database = AccountSummaryRepository(application)
        try {
            accountLists = database.getAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The card list is requested at construction only when no record exists for the current
        // cid; the !! throws if the cid preference is missing.
        if (!hasAccount(api.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            requestCardList()
        }
    }

    // Moves the new cards matching previously selected cards to the front of the list.
    private fun sortDefaultsFirst(newCards: ArrayList<CardItem>, accounts: ArrayList<CardItem>): ArrayList<CardItem> {
        val defaults = ArrayList<CardItem>()
        for (i in accounts) {
            if (i.isFavorite) {
                defaults.add(i)
            }
        }
        // Favourites are walked from last to first, and each match is moved to index 0, so the
        // first favourite ends up first. For example, with saved favourites A then B, B moves to
        // the front, then A does, giving A, B. Matching uses contains on the IBAN, not equality.
        var i = defaults.size - 1
        while (i >= 0) {
            for (j in newCards.indices) {
                if (defaults[i].iban!!.contains(newCards[j].iban!!)) {
                    val temp = newCards[j]
                    // Moving element j to the front shifts the earlier elements down by one, so
                    // the loop continues from j+1 without revisiting the moved card.
                    newCards.removeAt(j)
                    newCards.add(0, temp)
                }
            }
            i--
        }
        return newCards
    }
}
