/*
 * Keeps the user's destination accounts by combining a cache from AccountListRepository with the
 * list from the server. On construction it loads all cached lists, and it requests the list for
 * the stored nickname only if nothing is cached for the decrypted cid. DestinationAccountCallback
 * then calls saveAccounts, which merges the reply into the cache before the list is published. The
 * merge keeps favourite flags by account number, drops cached accounts the server no longer
 * returns and moves favourites to the top. Status, messages and the list are exposed as LiveData,
 * and the pending call is cancelled in onCleared.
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
import bravetia.com.hamrahbanksepah.roomdatabase.account2.DepositList
import bravetia.com.hamrahbanksepah.roomdatabase.repository.AccountListRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

@SuppressLint("StaticFieldLeak")
class DestinationAccountViewModel(application: Application) : AndroidViewModel(application) {

    private val coder = CryptoHelper()
    internal var messages = MutableLiveData<Message>()
    internal var destinationAccounts = MutableLiveData<DestinationAccountList>()
    private val status = MutableLiveData<ResponseStatus>()
    private val cardListRequest = GetDestinationCardListRequest()
    private var destinationCall: Call<String>? = null
    private var database: AccountListRepository
    /**
     * Refreshed after each merge; stays null if the first getAll threw.
     */
    private var cachedAccountLists: List<DepositList>? =null

    init {
        database = AccountListRepository(application)
        try {
            // A failure is only printed, so construction goes on to the cache check.
            cachedAccountLists = database.getAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fetch from the server only when nothing is cached for the current user
        if (!hasCachedAccountList(coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            loadDestinationCards()
        }
    }


    @SuppressLint("HardwareIds")
    fun loadDestinationCards() {

        // The request body object is reused; each call overwrites its nickname with the decrypted
        // stored value.
        cardListRequest.nickname = coder.decrypt(PreferenceHelper.getString(AppContext.get(), "nickname")!!)
        val cryptoPacket = coder.encrypt(Gson().toJson(cardListRequest).toString())
        postDestinationAccountList(cryptoPacket)
    }

    fun getMessages(): MutableLiveData<Message> {

        return messages
    }

    fun getStatus(): MutableLiveData<ResponseStatus> {
        return status
    }

    fun getCachedAccountList(userId: String): DepositList {

         return database.findByUserId(userId)
    }
    fun cacheAccountList(accountList: DepositList) {

        database.insert(accountList)
    }

    fun getDestinationAccounts(): MutableLiveData<DestinationAccountList>? {

        return destinationAccounts
    }

    override fun onCleared() {
        super.onCleared()
        if (destinationCall != null) {
            destinationCall!!.cancel()
        }
    }

    private fun postDestinationAccountList(cryptedPacket: String) {

        val api = HamrahBankApp.primaryApi
        destinationCall = api.destinationAccountList(cryptedPacket)
        enqueueRequest(destinationCall!!)
    }

    /**
     * Any list counts as cached when findByUserId returns without throwing; the returned value is
     * not inspected.
     */
    fun hasCachedAccountList(userId: String): Boolean {
        return try {
            database.findByUserId(userId)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun <T> enqueueRequest(call: Call<T>) {

        call.enqueue(DestinationAccountCallback(this))

    }

// Merging changes in response with already available data and cache it.
    private fun mergeAccounts(destinationAccountList: DestinationAccountList) {
        val temporaryList = ArrayList<CardItem>()
        // With no cache for this cid or no items in it, merging starts from an empty list, so
        // every account comes back unfavourited.
        val cachedItems = try {
            getCachedAccountList(coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }

        // Each server account becomes a CardItem. Its last argument is its position i in the
        // reply, and its favourite flag is copied from the cached item with the same account
        // number.
        for (i in destinationAccountList.destinationAccountList!!.indices) {
            val destinationAccount = destinationAccountList.destinationAccountList[i]!!
            val destinationCard = CardItem(
                    destinationAccount.accountNumber,
                    destinationAccount.accountType,
                    destinationAccount.accountTypeDesc,
                    destinationAccount.description,
                    destinationAccount.firstName,
                    destinationAccount.iban,
                    destinationAccount.lastName,
                    isAccountChecked(cachedItems, destinationAccount.accountNumber),
                    i
            )
            temporaryList.add(destinationCard)
        }
        // This first writes a cache trimmed to accounts still on the server; the call below then
        // writes the merged list again for the same cid.
        removeExistingAccounts(destinationAccountList, cachedItems)

        cacheAccountList(
                DepositList(
                coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!,
                "test",
                1,
                moveCheckedToTop(temporaryList, cachedItems)
        )
        )
        // Re-read so cachedAccountLists reflects what was just written.
        cachedAccountLists = database.getAll()

    }

    /**
     * Keeps the cached items whose account number appears in the server list. Example: cache
     * {1,2,3} and server {2,3,4} store {2,3}.
     */
    private fun removeExistingAccounts(destinationAccountList: DestinationAccountList, availableAccountList: java.util.ArrayList<CardItem>) {
        val temp = java.util.ArrayList<CardItem>()
        // The loop walks the original list and removes from the copy, so it never changes the list
        // it iterates.
        temp.addAll(availableAccountList)
        for (destinationAccount in availableAccountList) {
            var remove = true
            for (destinationCard in destinationAccountList.destinationAccountList!!) {
                if (destinationCard!!.accountNumber == destinationAccount.accountNumber) {
                    remove = false
                    break
                }
            }
            if (remove) {
                temp.remove(destinationAccount)
            }
        }
        cacheAccountList(DepositList(coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!, "test", 1, temp))
    }

    /**
     * Returns the isFavorite flag of the first cached item with this account number; a null
     * number, no match or an exception gives false.
     */
    private fun isAccountChecked(availableList: java.util.ArrayList<CardItem>, accountNumber: Long?): Boolean {
        try {
            for (j in availableList.indices) {
                if (accountNumber == null) return false
                if (accountNumber == availableList[j].accountNumber) {
                    return availableList[j].isFavorite
                }
            }
        } catch (ignored: Exception) {

        }
        return false
    }

    /**
     * Walks the favourites from last to first, moving each matching new card to index 0, so the
     * first favourite ends on top. Example: favourites [A,B] and new [C,B,A] give [B,C,A] after B,
     * then [A,B,C] after A. The list passed in is reordered and returned.
     */
    private fun moveCheckedToTop(newCards: java.util.ArrayList<CardItem>, cachedList: java.util.ArrayList<CardItem>): java.util.ArrayList<CardItem> {//move cards checked in the cache to the top of the new list
        val checkedCards = java.util.ArrayList<CardItem>()

        for (cardItem in cachedList) {
            if (cardItem.isFavorite) checkedCards.add(cardItem)
        }
        for (i in checkedCards.indices.reversed()) {
            for (j in newCards.indices) {
                if (checkedCards[i].accountNumber == newCards[j].accountNumber) {
                    val item = newCards[j]
                    newCards.removeAt(j)
                    newCards.add(0, item)
                }
            }
        }

        return newCards

    }

    companion object {

        fun getCoder(viewModel: DestinationAccountViewModel): CryptoHelper {

            return viewModel.coder
        }

        /**
         * Gives the callback access to the private merge, which also writes the cache.
         */
        fun saveAccounts(viewModel: DestinationAccountViewModel, list: DestinationAccountList) {

            viewModel.mergeAccounts(list)
        }
    }
}
