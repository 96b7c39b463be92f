/*
 * Backs the loan, instalment, contract, transfer and account-lookup screens with one pattern: each
 * request method decrypts the stored "nickname" preference, fills a request object, serializes it
 * with Gson, encrypts the JSON and enqueues a Retrofit call whose callback is built with this view
 * model. Results are exposed through getters that return the mutable LiveData itself, so any
 * holder can post into it. Stored contracts and loans come from two Room-backed repositories read
 * once at construction. saveLoanResponse merges a fresh server loan list with stored descriptions
 * and writes it back. Each call object is kept in a field so onCleared can cancel it.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.HttpBinApi
import bravetia.com.hamrahbanksepah.retrofit.request.AccountToSepahAccountMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCardInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCustomerLoanInfoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetInfoContractByContractNoRequest
import bravetia.com.hamrahbanksepah.retrofit.request.PayMyInstrumentByAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse
import bravetia.com.hamrahbanksepah.retrofit.response.CustomerLoan
import bravetia.com.hamrahbanksepah.retrofit.response.GetAccountNumberInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.GetInstalmentsResponse
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.LoanResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse
import bravetia.com.hamrahbanksepah.retrofit.response.cardinfo.SepahCardInfoResponse
import bravetia.com.hamrahbanksepah.roomdatabase.contract.ContractList
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrument
import bravetia.com.hamrahbanksepah.roomdatabase.instruments.MyInstrumentsList
import bravetia.com.hamrahbanksepah.roomdatabase.repository.InstrumentRepository
import bravetia.com.hamrahbanksepah.roomdatabase.repository.MyInstrumentsRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.SingleLiveEvent

class FacilityViewModel(application: Application) : AndroidViewModel(application) {
    private var statusTextData: MutableLiveData<String> = MutableLiveData<String>()
    private var infoTextData: MutableLiveData<String> = MutableLiveData<String>()
    private var errorTextData: MutableLiveData<String> = MutableLiveData<String>()
    private var payInstrumentData: MutableLiveData<PayMyInstrumentResponse> = MutableLiveData<PayMyInstrumentResponse>()
    private var loanInfoData: MutableLiveData<LoanInfoResponse> = MutableLiveData<LoanInfoResponse>()
    private var instalmentsData: MutableLiveData<GetInstalmentsResponse> = MutableLiveData<GetInstalmentsResponse>()
    private var loanEntityData: MutableLiveData<MyInstrumentsList> = MutableLiveData<MyInstrumentsList>()
    private var transferAmountData: MutableLiveData<String> = MutableLiveData<String>()
    private var transferResultData: MutableLiveData<AccountToAccountMonyTransferResponse> = MutableLiveData<AccountToAccountMonyTransferResponse>()
    private var messagesEvent: SingleLiveEvent<Message> = SingleLiveEvent<Message>()
    /**
     * Holds the branch code as text; payInstrument reads it with value!!.toInt(), so it must be
     * set to a numeric string before that call, or a NullPointerException or NumberFormatException
     * is thrown.
     */
    private var branchCodeTest: MutableLiveData<String> = MutableLiveData<String>()
    private var loanTypeData: MutableLiveData<String> = MutableLiveData<String>()
    private var pageSourceData: MutableLiveData<String> = MutableLiveData<String>()
    private var accountNumberData: MutableLiveData<String> = MutableLiveData<String>()
    private var accountInfoData: MutableLiveData<GetAccountNumberInfoResponse> = MutableLiveData<GetAccountNumberInfoResponse>()
    private var cardInfoData: MutableLiveData<SepahCardInfoResponse> = MutableLiveData<SepahCardInfoResponse>()
    /**
     * Snapshots taken in init; saveNote does not refresh notes, and loans is only re-read at the
     * end of saveLoanResponse.
     */
    private var notes: List<ContractList>
    var loans: List<MyInstrumentsList>
    /**
     * These three request objects are reused across calls, so fields set by one call stay in place
     * for the next. For example, the accountNumber set by requestInstalments is still in
     * payInstrumentRequest when payInstrument sends it.
     */
    private val customerLoanRequest = GetCustomerLoanInfoRequest()
    private val payInstrumentRequest  = PayMyInstrumentByAccountRequest()
    private val contractRequest = GetInfoContractByContractNoRequest()
    /**
     * Most calls go through this field, but sendCardInfoRequest and requestDestinationInfo read
     * HamrahBankApp.primaryApi again at call time.
     */
    private val api: HttpBinApi = HamrahBankApp.primaryApi
    private val noteDao: InstrumentRepository
    private val loanDao: MyInstrumentsRepository
    /**
     * One helper does both jobs: it decrypts values read from preferences and encrypts each
     * outgoing JSON body.
     */
    val cryptoHelper = CryptoHelper()
    /**
     * fetchCustomerLoans stores its call here; requestInstalments keeps its own call in
     * instalmentsCall, so onCleared cancels both.
     */
    private var loanInfoCall : Call<String>? = null
    private var instalmentsCall : Call<String>? = null
    /**
     * Shared by requestContractByNumber and requestContractByAccount; each new request overwrites
     * the field, so onCleared cancels only the latest call of each kind.
     */
    private var contractCall : Call<String>? = null
    private var payInstrumentCall : Call<String>? = null
    private var transferCall: Call<String>? = null
    private var destinationInfoCall: Call<String>? = null
    private var cardInfoCall: Call<String>? = null



    init {
        noteDao = InstrumentRepository(application)
        loanDao = MyInstrumentsRepository(application)

        // If either getAll throws, or returns null and trips the !!, both lists fall back to
        // empty. A failure while loading loans therefore also discards notes that loaded fine.
        try {
            notes = noteDao.getAll()!!
            loans = loanDao.getAll()!!
        } catch (e: Exception) {
            notes = ArrayList()
            loans = ArrayList()
        }
    }

    fun getStatusText(): MutableLiveData<String> {
        return statusTextData
    }

    fun getTransferAmount(): MutableLiveData<String> {
        return transferAmountData
    }

    fun getBranchCode(): MutableLiveData<String> {
        return branchCodeTest
    }

    fun getLoanType(): MutableLiveData<String> {
        return loanTypeData
    }

    fun getPageSource(): MutableLiveData<String> {
        return pageSourceData
    }

    fun getAccountNumber(): MutableLiveData<String> {
        return accountNumberData
    }

    fun getCardInfo(): MutableLiveData<SepahCardInfoResponse> {
        return cardInfoData
    }

    fun fetchCustomerLoans() {
        // The preference holds an encrypted nickname, which is decrypted before it goes into the
        // request, and then the whole JSON is encrypted again. If the preference is missing, the
        // !! throws here, before any call is made.
        customerLoanRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        loanInfoCall = api.getCustomerLoanInfo(cryptoHelper.encrypt(Gson().toJson(customerLoanRequest).toString()))
        enqueueCustomerLoans(loanInfoCall!!)
    }

    fun getAccountInfo(): MutableLiveData<GetAccountNumberInfoResponse> {
        return accountInfoData
    }

    fun getInstalments(): MutableLiveData<GetInstalmentsResponse> {
        return instalmentsData
    }

    private fun enqueueCustomerLoans(call: Call<String>) {
        // enqueue returns at once; the response arrives asynchronously in LoanCallback.
        call.enqueue(LoanCallback(this))
    }

    fun saveLoanEntity(note: MyInstrumentsList) {
        // Inserts directly and does not update the loans field.
        loanDao.insert(note)
    }

    fun getLoanInfo(): MutableLiveData<LoanInfoResponse> {
        return loanInfoData
    }

    fun getLoanEntity(): MutableLiveData<MyInstrumentsList> {
        return loanEntityData
    }

    fun getInfoText(): MutableLiveData<String> {
        return infoTextData
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorTextData
    }

    fun getMessages(): SingleLiveEvent<Message> {
        return messagesEvent
    }

    fun getPayInstrument(): MutableLiveData<PayMyInstrumentResponse> {
        return payInstrumentData
    }

    fun getTransferResult(): MutableLiveData<AccountToAccountMonyTransferResponse> {
        return transferResultData
    }

    fun getNoteForUser(userId: String): ContractList {
        return noteDao.findByUserId(userId)
    }

    fun getLoanForUser(userId: String): MyInstrumentsList {
        // saveLoanResponse looks up the current user's stored loans through this method, keyed by
        // the decrypted "cid" preference.
        return loanDao.findByUserId(userId)
    }

    fun requestInstalments(branchCode: Long, accountNumber: String, contractNum: Long) {
        payInstrumentRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        // Long.toInt keeps only the low 32 bits, e.g. 4294967297L becomes 1.
        payInstrumentRequest.branchCode = branchCode.toInt()
        payInstrumentRequest.contractNum = contractNum
        payInstrumentRequest.accountNumber = accountNumber
        instalmentsCall = api.getInstalments(cryptoHelper.encrypt(Gson().toJson(payInstrumentRequest).toString()))
        enqueueInstalments(instalmentsCall!!)
    }

    private fun enqueueInstalments(call: Call<String>) {
        call.enqueue(InstalmentsCallback(this))
    }

    @SuppressLint("HardwareIds")
    fun requestCardInfo(cardNumber: String) {
        val request = GetCardInfoRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        request.cardNumber = cardNumber
        sendCardInfoRequest(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * The parameter carries the whole encrypted request JSON, not only a nickname.
     */
    private fun sendCardInfoRequest(nickname: String?) {
        cardInfoCall = HamrahBankApp.primaryApi.cardInfo(nickname)
        enqueueCardInfo(cardInfoCall!!)
    }

    private fun enqueueCardInfo(call: Call<String>) {
        call.enqueue(SepahCardInfoCallback(this))
    }

    fun payInstrument(totalAmount: Long, contractNum: Long, numberOfInstallmentPaid: Long, totalAmountPaid: Long) {
        payInstrumentRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        // The branch code comes from the LiveData rather than from a parameter. accountNumber is
        // not set here, so whatever an earlier requestInstalments left in the shared request is
        // sent.
        payInstrumentRequest.branchCode = getBranchCode().value!!.toInt()
        payInstrumentRequest.contractNum = contractNum
        payInstrumentRequest.numberOfInstallmentPaid = numberOfInstallmentPaid.toInt()
        payInstrumentRequest.totalAmountPaid = totalAmountPaid
        // The response goes to PayInstrumentCallback, while requestInstalments uses
        // InstalmentsCallback with the same request object.
        payInstrumentCall = api.payMyInstrumentByAccount(cryptoHelper.encrypt(Gson().toJson(payInstrumentRequest).toString()))
        enqueuePayInstrument(payInstrumentCall!!)
    }

    private fun enqueuePayInstrument(call: Call<String>) {
        call.enqueue(PayInstrumentCallback(this))
    }

    fun requestContractByNumber(branchCode: Int, contractNum: Int, numberOfInstallmentPaid: Int, totalAmountPaid: Int) {
        contractRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        contractRequest.branchCode = branchCode
        contractRequest.numberOfInstallmentPaid = numberOfInstallmentPaid
        contractRequest.totalAmountPaid = totalAmountPaid
        // Only contractNum is set here; an accountNumber left by requestContractByAccount stays in
        // the shared request. This variant is answered by LoanInfoRetryCallback.
        contractRequest.contractNum = contractNum
        contractCall = api.getInfoContractByContractNo(cryptoHelper.encrypt(Gson().toJson(contractRequest).toString()))
        enqueueContractByNumber(contractCall!!)
    }

    private fun enqueueContractByNumber(call: Call<String>) {
        call.enqueue(LoanInfoRetryCallback(this))
    }

    fun requestContractByAccount(branchCode: Int, accountNumber: String, numberOfInstallmentPaid: Int, totalAmountPaid: Int) {
        contractRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        contractRequest.branchCode = branchCode
        contractRequest.numberOfInstallmentPaid = numberOfInstallmentPaid
        contractRequest.totalAmountPaid = totalAmountPaid
        // Only accountNumber is set here; a contractNum left by requestContractByNumber stays in
        // the shared request. This variant is answered by LoanInfoCallback.
        contractRequest.accountNumber = accountNumber
        contractCall = api.getInfoContractByAccount(cryptoHelper.encrypt(Gson().toJson(contractRequest).toString()))
        enqueueContractByAccount(contractCall!!)
    }

    private fun enqueueContractByAccount(call: Call<String>) {
        call.enqueue(LoanInfoCallback(this))
    }

    fun saveNote(note: ContractList) {
        // Inserts directly and does not update the notes field.
        noteDao.insert(note)
    }

    @SuppressLint("HardwareIds")
    fun transferToSepahAccount(
        confirmPassword: String,
        spinnerSelectedItem: String,
        smsTraceNumberTemp: String,
        destinationAccountNumber: String,
        destinationAccountType: String,
        sourceAccountNumber: Long,
        optionalDescription: String,
        sourceAccountType: String,
        specialNumber: String,
        transactionAmount: Long
    ) {
        val request = AccountToSepahAccountMoneyTransferRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        request.confirmPassword = confirmPassword
        // The confirm type is chosen by comparing the spinner text with localized string
        // resources. If no branch matches, confirmType keeps whatever default the request class
        // gives it.
        when {
            spinnerSelectedItem == AppContext.get().resources.getString(R.string.c_static_pin) -> request.confirmType = ConfirmType.STATIC_PIN.toString()
            spinnerSelectedItem == AppContext.get().resources.getString(R.string.c_sms) -> {
                request.confirmType = ConfirmType.SMS.toString()
                // For SMS confirmation, the trace number is appended after a semicolon, e.g.
                // password "1234" and trace "987" become "1234;987".
                request.confirmPassword = "$confirmPassword;$smsTraceNumberTemp"
            }
            spinnerSelectedItem == AppContext.get().resources.getString(R.string.c_otp) -> request.confirmType = ConfirmType.OTP.toString()
        }
        request.destinationAccountNumber = destinationAccountNumber
        request.destinationAccountType = destinationAccountType
        request.sourceAccountNumber = sourceAccountNumber
        request.optionalDescription = optionalDescription
        request.sourceAccountType = sourceAccountType
        request.specialNumber = specialNumber
        request.transactionAmount = transactionAmount
        // Publishes the amount before the call is sent, so observers can show it while the
        // transfer is in flight. postValue delivers on the main thread later.
        transferAmountData.postValue(transactionAmount.toString())
        transferCall = api.transferInternalSepahAccounts(cryptoHelper.encrypt(Gson().toJson(request).toString()))
        enqueueTransfer(transferCall!!)
    }

    private fun enqueueTransfer(call: Call<String>) {
        call.enqueue(AccountTransferCallback(this))
    }

    @SuppressLint("HardwareIds")
    fun requestAccountInfo(accountNumber: String) {
        // A fresh request object per call, unlike the shared ones above, so nothing carries over
        // between lookups.
        val request = GetAccountInfoRequest()
        request.nickname = cryptoHelper.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        request.accountNumber = accountNumber
        requestDestinationInfo(cryptoHelper.encrypt(Gson().toJson(request).toString()))
    }

    private fun requestDestinationInfo(nickname: String?) {
        destinationInfoCall = HamrahBankApp.primaryApi.destinationAccountInfo(nickname)
        enqueueDestinationInfo(destinationInfoCall!!)
    }

    private fun enqueueDestinationInfo(call: Call<String>) {
        call.enqueue(AccountNumberInfoCallback(this))
    }

    fun saveLoanResponse(loanResponse: LoanResponse) {
        val loans = java.util.ArrayList<MyInstrument>()
        var oldLoans = java.util.ArrayList<MyInstrument>()

        // If there is no stored record for this user, its instruments are null, or the "cid"
        // preference is missing, the exception is swallowed and oldLoans stays empty, so every
        // loan gets the default name.
        try {
            oldLoans.addAll(
                getLoanForUser(
                    cryptoHelper.decrypt(
                        PreferenceHelper.instance.getString(
                            AppContext.get(),
                            "cid"
                        )!!
                    )!!
                ).instruments!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Builds one MyInstrument per server loan, keeping the user's earlier description when
        // loanNum matches. A null in any field hit by !! throws and aborts the whole save, before
        // anything is written. An empty customerLoans list yields an empty saved list.
        for (customerLoan in loanResponse.customerLoans) {
            val name = findLoanName(customerLoan, oldLoans)
            loans.add(MyInstrument(
                name,
                customerLoan.branchCode!!,
                customerLoan.loanDate!!,
                customerLoan.loanId!!,
                customerLoan.loanType!!,
                customerLoan.loanAmount!!,
                false,
                0,
                customerLoan.loanNum!!
            ))
        }

        // Writes the filtered old list first, then the fresh list is saved under the same cid,
        // "test" and 1. Example: stored 10 "Car" and 11 "Home", response 10 and 12; first [10
        // "Car"] is written, then [10 "Car", 12 default name].
        removeStaleLoans(loanResponse, oldLoans)
        saveLoanEntity(
            MyInstrumentsList(
                cryptoHelper.decrypt(
                    PreferenceHelper.instance.getString(
                        AppContext.get(),
                        "cid"
                    )!!
                )!!,
                "test",
                1,
                loans
            )
        )
        // Re-reads every stored list so the public loans field reflects both writes; the !! throws
        // if getAll returns null.
        this.loans = loanDao.getAll()!!
    }

    private fun findLoanName(
        customerLoan: CustomerLoan,
        oldLoans: java.util.ArrayList<MyInstrument>
    ): String {
        for (loan in oldLoans) {
            // The first stored loan with an equal loanNum wins. A server loan with a null loanNum
            // never matches and always gets the default string.
            if (customerLoan.loanNum != null && loan.loanNum == customerLoan.loanNum) {
                return loan.description
            }
        }

        return AppContext.get().getString(R.string.my_instrument_t)
    }

    // Keeps only the stored loans that still appear in the response.
    private fun removeStaleLoans(
        loanResponse: LoanResponse,
        oldLoans: java.util.ArrayList<MyInstrument>
    ) {
        // Starts from a copy of every stored loan and removes those that no server loan matches.
        val toDelete = java.util.ArrayList<MyInstrument>()
        toDelete.addAll(oldLoans)

        for (loan in oldLoans) {
            var shouldBeRemoved = true

            for (customerLoan in loanResponse.customerLoans) {
                // Kotlin == treats null as equal to null, so a stored loan with a null loanNum is
                // kept whenever any server loan also has a null loanNum.
                if (loan.loanNum == customerLoan.loanNum) {
                    shouldBeRemoved = false
                }
            }

            if (shouldBeRemoved) {
                // remove uses equals and drops the first equal element, so duplicates in oldLoans
                // are removed one per iteration.
                toDelete.remove(loan)
            }
        }

        // Saves the filtered list under the decrypted "cid" with the same "test" and 1 values that
        // saveLoanResponse uses.
        saveLoanEntity(
            MyInstrumentsList(
                cryptoHelper.decrypt(
                    PreferenceHelper.instance.getString(
                        AppContext.get(),
                        "cid"
                    )!!
                )!!,
                "test",
                1,
                toDelete
            )
        )
    }

    override fun onCleared() {
        // The safe-call skips request kinds that were never started, and each field holds only its
        // latest call. Retrofit reports a cancelled enqueued call to its callback's onFailure.
        loanInfoCall?.cancel()
        instalmentsCall?.cancel()
        contractCall?.cancel()
        payInstrumentCall?.cancel()
        transferCall?.cancel()
        destinationInfoCall?.cancel()
        cardInfoCall?.cancel()
        super.onCleared()
    }
}
