/*
 * Keeps a customer's account list both in a local repository and in LiveData. On construction it
 * loads all stored lists and starts a network request when none is stored for the decrypted "cid"
 * preference. AccountListCallback parses the reply, calls syncAccounts and later publishes the
 * result. syncAccounts rebuilds the list from the reply, carries over each stored account's
 * description and active flag, and saves it under the customer id.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetDestinationCardListRequest
import bravetia.com.hamrahbanksepah.retrofit.response.Account
import bravetia.com.hamrahbanksepah.retrofit.response.AccountListResponse
import bravetia.com.hamrahbanksepah.roomdatabase.account.Account2
import bravetia.com.hamrahbanksepah.roomdatabase.account.AccountList
import bravetia.com.hamrahbanksepah.roomdatabase.repository.AccountRepository
import bravetia.com.hamrahbanksepah.utils.LoadingStatus
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.ResponseStatus
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import app.AppContext

@SuppressLint("StaticFieldLeak")
class AccountListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Kept so that onCleared can cancel a request still in flight.
     */
    private var accountListCall: Call<String>? = null

    /**
     * Shared with AccountListCallback, which decrypts the reply body with it.
     */
    val coder = CryptoHelper()

    val accountListLiveData = MutableLiveData<AccountListResponse>()
    val loadingStatusLiveData = MutableLiveData<LoadingStatus>()
    val statusLiveData = MutableLiveData<ResponseStatus>()

    private val destinationCardListRequest = GetDestinationCardListRequest()

    private val database = AccountRepository(application)
    /**
     * Snapshot of all stored lists, refreshed at the end of each syncAccounts.
     */
    private var accountLists: List<AccountList>?

    init {
        accountLists = database.getAll()

        // Both !! throw if the preference is missing or decryption returns null, and that makes
        // construction fail.
        val userId = coder.decrypt(
                PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        // A stored list skips the request. hasAccountList counts any lookup exception as absence.
        if (!hasAccountList(userId)) {
            PreferenceHelper.putBoolean(AppContext.get(), "EVALUATE_DB_ACCOUTN", false)
            requestAccountList()
        }
    }


    @SuppressLint("HardwareIds")
    fun requestAccountList() {
        // Posts StateHolder("show") to EventBus subscribers before the request goes out.
        EventBus.getDefault().post(StateHolder("show"))

        val encryptedNickname = PreferenceHelper.getString(AppContext.get(), "nickname")
        // The stored nickname is decrypted into the request, and !! throws if the preference is
        // absent.
        destinationCardListRequest.nickname = coder.decrypt(encryptedNickname!!)


        // The request object is serialized to JSON and encrypted, then passed on as a single
        // string.
        postAccountList(coder.encrypt(Gson().toJson(destinationCardListRequest).toString()))
    }

    private fun postAccountList(request: String) {
        // Each call replaces the stored Call, so onCleared cancels only the latest one.
        accountListCall = HamrahBankApp.primaryApi.accountList(request)
        enqueueAccountList(accountListCall!!)
    }

    private fun <T> enqueueAccountList(call: Call<T>) {
        // A new AccountListCallback per call ties the reply back to this view model.
        call.enqueue(AccountListCallback(this))
    }

    fun getAccountList(userId: String): AccountList {
        return database.findByUserId(userId)
    }

    fun saveAccountList(accountList: AccountList) {
        database.insert(accountList)
    }

    fun hasAccountList(userId: String): Boolean {
        return try {
            // Only an exception counts as absence. Any value the repository returns yields true.
            database.findByUserId(userId)
            true
        } catch (e: Exception) {
            false
        }
    }


    /**
     * sync account list
     */
    fun syncAccounts(response: AccountListResponse) {
        // existingAccounts stays empty if no list is stored or the id cannot be read. In that case
        // every account gets the default name and active true.
        val accounts = ArrayList<Account2>()
        val existingAccounts = ArrayList<Account2>()
        try {
            val encryptId = PreferenceHelper.getString(AppContext.get(), "cid")
            val customerId = coder.decrypt(encryptId!!)!!

            existingAccounts.addAll(getAccountList(customerId).accounts!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each Account2 gets its position i in the reply as its last constructor argument.
        for (i in response.customerAccounts.indices) {

            val accNum = response.customerAccounts[i].account.accNum
            // getAccountName loads the stored list again for each account.
            val description = getAccountName(response.customerAccounts[i].account)
            val accountOwnershipType = response.customerAccounts[i].account.accountOwnershipType
            val accountStatus = response.customerAccounts[i].account.accountStatus
            val accountStatusDesc = response.customerAccounts[i].account.accountStatusDesc
            val accountType = response.customerAccounts[i].account.accountType
            val accountTypeDesc = response.customerAccounts[i].account.accountTypeDesc
            val actualAmount = response.customerAccounts[i].account.actualAmount
            val availableAmount = response.customerAccounts[i].account.availableAmount
            val bedAmount = response.customerAccounts[i].account.bedAmount
            val besAmount = response.customerAccounts[i].account.besAmount
            val createBranchCode = response.customerAccounts[i].account.createBranchCode
            val createDate = response.customerAccounts[i].account.createDate
            val iban = response.customerAccounts[i].account.iban
            // Example: stored accounts 10 (active false) and 20, reply has 10 and 30. Account 10
            // stays false and 30 defaults to true.
            val isActive = findAccountFlag(response.customerAccounts[i].account.accNum, existingAccounts)

            accounts.add(Account2(accNum, description, accountOwnershipType,
                    accountStatus, accountStatusDesc, accountType, accountTypeDesc,
                    actualAmount, availableAmount, bedAmount, besAmount, createBranchCode,
                    createDate, iban, isActive, i))
        }
        saveMergedAccounts(response, existingAccounts)

        val encryptId = PreferenceHelper.getString(AppContext.get(), "cid")
        val customerId = coder.decrypt(encryptId!!)!!
        // This save follows saveMergedAccounts under the same customer id, so this list, built
        // from every account in the reply, is the later of the two writes.
        saveAccountList(AccountList(customerId, "test", 1, accounts))
        accountLists = database.getAll()
    }

    @Suppress("ControlFlowWithEmptyBody")
    private fun saveMergedAccounts(response: AccountListResponse, existingAccounts: ArrayList<Account2>) {

        // Copy, so that removing entries never modifies the list being iterated.
        val mergedAccounts = ArrayList(existingAccounts)

        // drop stored accounts that are no longer in the response
        for (existingAccount in existingAccounts) {
            // The empty if-branch keeps accounts found in the reply, and the else removes the
            // rest. Example: stored 10 and 20 with reply 10 and 30 saves only 10, because new
            // accounts are not added here.
            if (response.customerAccounts.any { it.account.accNum == existingAccount.accountId })
            else
                mergedAccounts.remove(existingAccount)
        }

        // save filtered accounts
        val customerId = coder.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        saveAccountList(AccountList(customerId, "test", 1, mergedAccounts))
    }

    /**
     * Returns the stored active flag of the first account whose accountId equals l. It returns
     * true when none matches, or when l is null, since l!! then throws into the catch.
     */
    private fun findAccountFlag(l: Long?, accounts: ArrayList<Account2>): Boolean {
        return try {
            for (nextInt in 0 until accounts.size) {
                if (l!! == accounts[nextInt].accountId) {
                    return accounts[nextInt].active
                }
            }
            true
        } catch (e: Exception) {
            true
        }
    }

    private fun getAccountName(account: Account): String {
        val existingAccounts = ArrayList<Account2>()
        try {
            val encryptId = PreferenceHelper.getString(AppContext.get(), "cid")
            val customerId = coder.decrypt(encryptId!!)!!

            existingAccounts.addAll(getAccountList(customerId).accounts!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Matches accountId against accNum, and the first match's stored description is returned,
        // so a saved description survives a refresh.
        for (existingAccount in existingAccounts)
            if (existingAccount.accountId == account.accNum)
                return existingAccount.description

        // Fallback when no stored account matches or loading the stored list failed.
        val myAccount = AppContext.get().getString(R.string.my_account_t)
        return myAccount
    }

    override fun onCleared() {
        super.onCleared()
        // A cancelled Retrofit call reports through onFailure, which sets statusLiveData to
        // FAILED.
        if (accountListCall != null) {
            accountListCall!!.cancel()
        }
    }

}
