/*
 * Holds the state of a bill-payment flow and sends its requests. Each public method decrypts the
 * stored nickname with coder and builds a request from its arguments and the bill fields held in
 * LiveData. It then encrypts the JSON with coder and enqueues a call on the primary API. Separate
 * callbacks decrypt the replies with the same coder and write them back into this view model's
 * LiveData and events. Each call is kept in a field so onCleared can cancel it.
 */
package app.account.destination

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.drawable.Drawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import app.AppContext
import retrofit2.Call
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.HttpBinApi
import bravetia.com.hamrahbanksepah.retrofit.request.BillPaymentWithAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.request.BillPaymentWithCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetPeriodBillAmountRequest
import bravetia.com.hamrahbanksepah.retrofit.response.BillAmountReportResponse
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.GetAccountNumberInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.Message
import bravetia.com.hamrahbanksepah.retrofit.response.PayTheBillResponse
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.SingleLiveEvent
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.toConfirmType

class BillPaymentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each started call is held in one of these fields so onCleared can cancel it.
     */
    private var cardCall: Call<String>? = null
    private var billPaymentSepahCardCall: Call<String>? = null
    private var periodCall: Call<String>? = null
    private var accountCall: Call<String>? = null
    private var cancelCall: Call<String>? = null
    private var lastCall: Call<String>? = null

    /**
     * The last encrypted card-payment body, set by payWithCard before the call is posted.
     */
    internal var encryptedRequest: String? = null
    private val cardInfo = SingleLiveEvent<CardInfoResponse>()
    var payTheBill = MutableLiveData<PayTheBillResponse>()
    /**
     * Filled by BillAmountReportCallback, which requestBetweenPeriodBill uses.
     */
    val billAmount = SingleLiveEvent<BillAmountReportResponse>()
    /**
     * Filled by PeriodBillAmountCallback, which requestEndPeriodBill uses.
     */
    val periodBillAmount = SingleLiveEvent<BillAmountReportResponse>()
    val message = SingleLiveEvent<Message>()
    val amountText = MutableLiveData<String>()
    val billId = MutableLiveData<String>()
    val payId = MutableLiveData<String>()
    val cardNumber = MutableLiveData<String>()
    val transactionAmount = MutableLiveData<String>()
    val cardIcon = MutableLiveData<Drawable>()
    val sourceCardNumber = MutableLiveData<String>()
    val accountNumber = MutableLiveData<String>()
    val billPayStatus = MutableLiveData<String>()
    /** The source account's type, chosen on step one and sent with the account payment. */
    val accountType = MutableLiveData<String>()
    val rrnText = SingleLiveEvent<String>()
    val periodStatus = MutableLiveData<String>()
    val cardStatus = MutableLiveData<String>()
    val accountStatus = MutableLiveData<String>()
    val cardNumberText = MutableLiveData<String>()
    val accountNumberText = MutableLiveData<String>()
    val sourceLabel = MutableLiveData<String>()
    val statusCode = MutableLiveData<Int>()
    val amountCode = MutableLiveData<Int>()
    val payIdText = MutableLiveData<String>()
    val billIdText = MutableLiveData<String>()
    /**
     * Receives the literal "success" or "error" from PeriodBillAmountCallback.
     */
    val messageText = SingleLiveEvent<String>()
    /**
     * Shared with the callbacks, which read it to decrypt replies; requests are encrypted with it
     * too.
     */
    internal var coder = CryptoHelper()
    private var accountNumberInfo = MutableLiveData<GetAccountNumberInfoResponse>()
    private val api: HttpBinApi = HamrahBankApp.primaryApi

    /**
     * The reply goes through enqueueAccountPayment to BillAmountReportCallback, so it lands in
     * billAmount or message, not periodBillAmount.
     */
    fun requestBetweenPeriodBill(mobile: String) {
        val getPeriodBillAmountRequest = GetPeriodBillAmountRequest()
        getPeriodBillAmountRequest.nickname = coder.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        getPeriodBillAmountRequest.mobile = mobile

        periodCall = api.getBetweenPeriodBillWithPrice(coder.encrypt(Gson().toJson(getPeriodBillAmountRequest).toString()))
        enqueueAccountPayment(periodCall!!)
    }

    fun requestEndPeriodBill(mobile: String) {
        val getPeriodBillAmountRequest = GetPeriodBillAmountRequest()
        getPeriodBillAmountRequest.nickname = coder.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        getPeriodBillAmountRequest.mobile = mobile



        // Both period requests share periodCall, so starting one replaces the reference to the
        // other and only the latest is cancelled in onCleared.
        periodCall = api.getEndPeriodBillWithPrice(coder.encrypt(Gson().toJson(getPeriodBillAmountRequest).toString()))
        enqueuePeriodBill(periodCall!!)
    }

    @SuppressLint("HardwareIds")
    fun payWithAccount(smsTraceNumberTemp: String,
                       selectedItem: String,
                       accountType: String,
                       confirmPass: String) {
        val billPaymentAccountRequest = BillPaymentWithAccountRequest()
        billPaymentAccountRequest.nickname = coder.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        // accountNumber, billId and payId are read from LiveData at send time, so they must be set
        // first or null is sent.
        billPaymentAccountRequest.accountNumber = accountNumber.value
        billPaymentAccountRequest.accountType = accountType
        billPaymentAccountRequest.billId = billId.value
        billPaymentAccountRequest.payId = payId.value
        // The amount goes through removeCommas, toEnglishDigits and parseLongOrZero, so
        // "1,250,000" becomes 1250000 and empty or unparsable text becomes 0.
        billPaymentAccountRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(StringUtil.removeCommas(transactionAmount.value)))
        billPaymentAccountRequest.confirmType = toConfirmType(selectedItem)

        // SMS confirmation sends the code and the trace number joined by ';'
        if (billPaymentAccountRequest.confirmType == "SMS")
            // For example, confirmPass "1234" and trace number "987" give "1234;987".
            billPaymentAccountRequest.confirmPassword = StringBuilder(confirmPass).append(StringBuilder(";").append(smsTraceNumberTemp)).toString()
        else
            billPaymentAccountRequest.confirmPassword = confirmPass

        // The reply to the account payment is handled by BillPaymentCallback, the same callback as
        // the card payment.
        postBillPaymentSepahAccount(coder.encrypt(Gson().toJson(billPaymentAccountRequest).toString()))
    }

    /**
     * Used only by requestBetweenPeriodBill; it attaches BillAmountReportCallback, not a payment
     * callback.
     */
    private fun enqueueAccountPayment(call: Call<String>) {
        call.enqueue(BillAmountReportCallback(this@BillPaymentViewModel))
    }

    @SuppressLint("HardwareIds")
    fun payWithCard(rrn: String,
                    sequence: String,
                    cvv2: String,
                    expireDate: String,
                    cardPassword: String) {

        val billPaymentCardRequest = BillPaymentWithCardRequest()

        billPaymentCardRequest.nickname = coder.decrypt(PreferenceHelper.instance.getString(AppContext.get(), "nickname")!!)
        billPaymentCardRequest.billId = billId.value
        billPaymentCardRequest.payId = payId.value
        billPaymentCardRequest.sourceCardNumber = sourceCardNumber.value
        billPaymentCardRequest.rrn = rrn
        // A non-numeric sequence throws NumberFormatException here, and that reaches the caller
        // because nothing in this method catches it.
        billPaymentCardRequest.sequence = Integer.parseInt(sequence)
        billPaymentCardRequest.cardPassword = cardPassword
        billPaymentCardRequest.cvv2 = cvv2
        // Slashes are removed and the first two characters dropped, so "1403/08" becomes "0308";
        // input shorter than two characters after removal throws.
        billPaymentCardRequest.expireDate = StringUtil.removeSlashes(expireDate).substring(2)
        billPaymentCardRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(StringUtil.removeCommas(transactionAmount.value)))
        // Card payments always use static PIN confirmation, whatever the user selected.
        billPaymentCardRequest.confirmType = ConfirmType.STATIC_PIN.toString()

        encryptedRequest = coder.encrypt(Gson().toJson(billPaymentCardRequest).toString())

        postBillPaymentSepahCard(encryptedRequest!!)

    }

    private fun postBillPaymentSepahCard(it: String) {

        billPaymentSepahCardCall = api.billPaymentWithSepahCard(it)
        enqueueCardPayment(billPaymentSepahCardCall!!)

    }

    private fun postBillPaymentSepahAccount(it: String) {

        accountCall = api.billPaymentWithSepahAccount(it)
        // The account payment is posted through enqueueCardPayment, so its reply goes to
        // BillPaymentCallback.
        enqueueCardPayment(accountCall!!)

    }

    private fun enqueuePeriodBill(call: Call<String>) {
        call.enqueue(PeriodBillAmountCallback(this@BillPaymentViewModel))
    }

    private fun enqueueCardPayment(call: Call<String>) {
        call.enqueue(BillPaymentCallback(this@BillPaymentViewModel))
    }

    /**
     * Calls that were never started are null and skipped; every held call is cancelled before the
     * superclass cleanup.
     */
    override fun onCleared() {
        cardCall?.cancel()
        billPaymentSepahCardCall?.cancel()
        periodCall?.cancel()
        accountCall?.cancel()
        cancelCall?.cancel()
        lastCall?.cancel()
        super.onCleared()
    }
}
