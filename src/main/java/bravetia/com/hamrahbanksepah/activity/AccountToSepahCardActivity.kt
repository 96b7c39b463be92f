/*
 * Runs a four-step screen that sends money from one of the user's accounts to a card, and shows
 * each step by toggling view visibility on a single layout. currentStep records which step is
 * showing, and onBackPressed walks back through the steps. Step one takes the origin account from
 * a spinner and a destination card that is typed, scanned with AccubinActivity or delivered by an
 * EntityHolder event. Step two lists owned and beneficiary cards, step three confirms and picks a
 * confirmation type, and step four shows the receipt. Each request is serialized with Gson,
 * encrypted by CryptoHelper, sent through HamrahBankApp.primaryApi and answered by a separate
 * callback class that is given this activity and works through its public getters and setters.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import io.reactivex.functions.Action
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.BaseServiceType
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.request.AccountToSepahCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.CreateSendSmsConfirmRequest
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.retrofit.request.GetCardInfoRequest
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.SharedHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer
import bravetia.com.hamrahbanksepah.utils.events.EntityHolder
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.getConfirmTypeNames
import app.ViewIds
import app.res.TypefaceSpinnerAdapter
import app.cards.AccountTransferAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.OtpDialog
import app.ui.dialog.ShareSheet
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.account.destination.DestinationCardViewModel
import app.text.watcher.addOnTextChangedListener
import lib.timer.countdown.CountdownTimer
import common.ui.toast.ToastMaker
import app.AppContext

class AccountToSepahCardActivity:BaseActivity(), ShareSheet.ShareSheetListener {


        private var linDefault: View? = null
        private var linViewOcr: View? = null
        private var originAccountsStepThree: View? = null
        private var transaction_receipt: View? = null
        /**
         * Each Retrofit call is kept in a field so that onDestroy can cancel it if it is still
         * pending; assigning a new call replaces the old reference.
         */
        private var cardListCall: Call<String>? = null
        private var destinationCardsCall: Call<String>? = null
        private var transferCall: Call<String>? = null
        private var smsConfirmCall: Call<String>? = null
        private var cardInfoCall: Call<String>? = null
        private var receiptCall: Call<String>? = null
        private var mTransferAmount: CEditText? = null
        private var mTransactionDescription: CEditText? = null
        private var mPaymentCode: CEditText? = null
        private var mKeyTransferTxt: CTextView? = null
        private var time_receipt: CTextView? = null
        private var account_to_account_money_transfer_receipt: CTextView? = null
        private var target_account_receipt: CTextView? = null
        private var target_account_receipt_title: CTextView? = null
        private var origin_account_receipt: CTextView? = null
        private var name_receipt: CTextView? = null
        private var transfer_amount2: CTextView? = null
        private var transaction_description2: CTextView? = null
        private var issue_tracking: CTextView? = null
        private var img_share: ImageView? = null
        private var mBtnOk: Button? = null
        private var mConfirmPasswordField: CEditText? = null
        private var mOriginAccountTxt: CTextView? = null
        private var mDestinationCardNumberTxt: CTextView? = null
        private var mAccountOwner: CTextView? = null
        private var mOcr_button: ImageView? = null
        private var origin_acount_select_button: ImageView? = null
        private var mDestinationCardNumberEditTxt: CEditText? = null
        private var rel_defult_acount_owner: RelativeLayout? = null
        private var moneyAccountLayout: RelativeLayout? = null
        private var lin_view_target_account: LinearLayout? = null
        private var linSearch: LinearLayout? = null
        private var lin_pay_id: LinearLayout? = null
        private var view_receipt: LinearLayout? = null
        private var mainTitle: CTextView? = null
        private var ocrTitle: CTextView? = null
        private var titleThree: CTextView? = null
        private var shabaOwnerView: CTextView? = null
        private var titleTwo: CTextView? = null
        private var defult_account_owner_three: CTextView? = null
        /**
         * 3 while the entry layout is shown and 4 once updateFlowConfirmation has run; it is read
         * by other classes through getLastStep.
         */
        private var lastStep = 3
        private var backToFirstPage: Button? = null
        private var mSpinnerOriginAccount: RtlMaterialSpinner? = null
        private var mSpinnerConfirmType: RtlMaterialSpinner? = null
        private val navigationListener = AccountBottomNavListener(this)
        private var mCardListRecyclerView: RecyclerView? = null
        /**
         * 1 is the entry form, 2 the card list, 3 the confirmation and 4 the receipt;
         * onBackPressed branches on this value.
         */
        var currentStep = 1
        /**
         * Destination card holder's name in the form "lastName firstName", set by getMessage or
         * setAccountOwnerName and shown on the confirmation and receipt.
         */
        private var mAccountOwnerName: String? = null

        private var loadingDialog: LoadingDialog? = null
        private var cardList: ArrayList<CardContainer>? = null
        var cardAdapter: AccountTransferAdapter? = null
        var originCards: ArrayList<CardContainer>? = null
        var smsDialog: ErrorDialog2? = null
        private var mOriginShabaTxt: CTextView? = null
        /**
         * Destination card number in dash-formatted form; updateFlowConfirmation copies it into
         * the label that sendAccToCardTransRequest later reads.
         */
        private var mTargetCardNumber: String? = null
        /**
         * Spinner labels in the form "accountId_description"; setupSpinner puts a fixed first
         * label at index 0 and pairs it with "0" in originAccountId, so both lists stay the same
         * length.
         */
        val mCardAccount = ArrayList<String>()
        /**
         * Holds the creditLimit of each active account, in the same order as the mCardAccount
         * labels after the fixed first entry.
         */
        var originAccountId = ArrayList<String>()
        /**
         * Holds one accountType per active account and has no entry for the fixed first label;
         * sendAccToCardTransRequest reads it at index.
         */
        private var orginAccountType = ArrayList<String>()
        private lateinit var accountListViewModel: AccountListViewModel
        /**
         * Set through setIndex and used only as the position in orginAccountType.
         */
        private var index: Int = 0
        var defaultAccountOwner: String? = null
        lateinit var cardListViewModel: CardListViewModel
        lateinit var destinationCardListViewModel: DestinationCardViewModel
        /**
         * Spinner position to select in setupSpinner; it stays 0, the fixed first label, unless a
         * matching account or setPosition2 changes it.
         */
        private var position2: Int = 0
        private var payIdText: CTextView? = null
        /**
         * Suffix that sendAccToCardTransRequest appends to the typed password when SMS
         * confirmation is chosen; set through setS.
         */
        private var s = ""
        lateinit var accConfigs: AccubinConfiguration

        val shareSheet = ShareSheet()
        private val fontHelper = FontHelper()
        private val cryptoHelper = CryptoHelper()
        /**
         * A single request object that is reused: sendAccToCardTransRequest fills it, and
         * showReceipt reads the sent values back out of it to fill the receipt.
         */
        private val cardTransferRequest = AccountToSepahCardMoneyTransferRequest()
        private val sharedHelper = SharedHelper()

         /**
          * Builds the transfer from what the confirmation step currently shows, so
          * updateFlowConfirmation must have filled those labels first. It shows the loading dialog
          * and does not dismiss it. The fields are written into the shared cardTransferRequest,
          * which is turned into JSON with Gson, encrypted and handed to sendTransferRequest.
          */
         @SuppressLint("HardwareIds")
         fun sendAccToCardTransRequest() {
            loadingDialog!!.show()
            cardTransferRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
            cardTransferRequest.confirmPassword = mConfirmPasswordField!!.text.toString()
            val selected = mSpinnerConfirmType!!.selectedItem
            // The confirmation type comes from comparing the selected spinner item with three
            // string resources. If none of them matches, confirmType keeps whatever value it had
            // before. For SMS, the password sent is the typed text with s appended.
            if (selected == resources.getString(R.string.c_static_pin)) {
                cardTransferRequest.confirmType = ConfirmType.STATIC_PIN.toString()
            } else if (selected == resources.getString(R.string.c_sms)) {
                cardTransferRequest.confirmType = ConfirmType.SMS.toString()
                cardTransferRequest.confirmPassword = mConfirmPasswordField!!.text.toString() + s
            } else if (selected == resources.getString(R.string.c_otp)) {
                cardTransferRequest.confirmType = ConfirmType.OTP.toString()
            }
            // The label holds a dash-formatted number, so the dashes are removed before sending.
            cardTransferRequest.destinationCardNumber = StringUtil.removeDashes(mDestinationCardNumberTxt!!.text.toString())
            cardTransferRequest.sourceAccountNumber = mOriginAccountTxt!!.text.toString()
            cardTransferRequest.optionalDescription = mTransactionDescription!!.text.toString()
            // index must lie within orginAccountType, or this line throws
            // IndexOutOfBoundsException.
            cardTransferRequest.sourceAccountType = orginAccountType[index]
            cardTransferRequest.specialNumber = mPaymentCode!!.text.toString()
            // CommaSeparatorWatcher inserts thousands commas into the amount field, so they are
            // stripped before parsing; for example, "1,250,000" becomes "1250000" before
            // StringUtil.parseLongOrZero reads it.
            cardTransferRequest.transactionAmount = StringUtil.parseLongOrZero(StringUtil.removeCommas(mTransferAmount!!.text.toString()))
            sendTransferRequest(cryptoHelper.encrypt(Gson().toJson(cardTransferRequest).toString()))
        }


        /**
         * Fills the card RecyclerView with the user's active cards, followed by originCards, with
         * favourite beneficiaries then moved to the front by filterOriginCards. It dismisses the
         * loading dialog first because it runs once the data has arrived. The adapter and layout
         * manager are replaced on every call.
         */
        fun setupCardList() {
            if (loadingDialog != null)
                loadingDialog!!.dismiss()
            cardList = ArrayList()

            try {
                // The decrypted "cid" preference is the lookup key. A null preference, a null card
                // list, or a card number that toLong cannot parse throws here; the exception is
                // caught below, and only the cards already added are kept.
                val cardList2 = cardListViewModel.findCardList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).cards!!
                for (i in cardList2.indices) {
                    if (cardList2[i].active) {
                        val cardEntity = CardEntity(
                                cardList2[i].bankID, cardList2[i].bankIDDesc, cardList2[i].cardNumber.toLong(), "", "",
                                cardList2[i].description, cardList2[i].firstName, cardList2[i].laseName, cardList2[i].active, cardList2[i].priority)
                        // Inserting at index 0 reverses the order, so active cards X, Y, Z end up
                        // as Z, Y, X.
                        cardList!!.add(0, CardContainer(cardEntity))
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            // originCards must already be non-null here, as resetCardListAfterTransaction makes
            // it, or the !! throws.
            cardList!!.addAll(originCards!!)
            val filteredList = filterOriginCards(cardList!!)
            cardAdapter = AccountTransferAdapter(filteredList)
            val layoutManager = LinearLayoutManager(AppContext.get())
            // 1 is the value of LinearLayoutManager.VERTICAL.
            layoutManager.setOrientation(1)
            mCardListRecyclerView!!.layoutManager = layoutManager
            mCardListRecyclerView!!.adapter = cardAdapter
        }
        /**
         * Attaches a SearchFilterLambda, holding a new FilterData, to the filter field;
         * updateAccountStep calls this every time the entry step is shown.
         */
        private fun initiateSearchInput() {
            val data: FilterData = FilterData()
            val searchFilter = findViewById<View>(R.id.filterEdittext) as CEditText
            searchFilter.addOnTextChangedListener(SearchFilterLambda(this, data, searchFilter))
        }

        /**
         * Starts the destination-card fetch for SourceDivisionType.SEPAH_CARD. The result arrives
         * only through the observers that observeDestinationCard registers, so that method must
         * have run first. The loading dialog shown here is not dismissed in this method.
         */
        @SuppressLint("HardwareIds")
        fun loadCardList() {

            loadingDialog!!.show()
            destinationCardListViewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
        }

        /**
         * Configures the scanner overlay and installs CardScanResultFilter as a static filter on
         * AccubinActivity; onActivityResult handles only results that come back with request code
         * 100.
         */
        private fun initOcr() {
            accConfigs = AccubinConfiguration()
            accConfigs.setDisplayDefaultMask(true)
            accConfigs.setDisplayHint(false)
            accConfigs.setCustomOverlay(R.layout.custom_overlay)
            AccubinActivity.setScanResultFilter(CardScanResultFilter())
        }



        /**
         * Obtains the three view models scoped to this activity and starts the account list
         * request. accountListViewModel is lateinit and updateAccountStep reads it, so onCreate
         * calls this method before updateAccountStep.
         */
        private fun initViewModels2() {
            cardListViewModel = ViewModelProviders.of(this).get(CardListViewModel::class.java)
            accountListViewModel = ViewModelProviders.of(this).get(AccountListViewModel::class.java)
            accountListViewModel.requestAccountList()
            destinationCardListViewModel = ViewModelProviders.of(this).get(DestinationCardViewModel::class.java)
            observeDestinationCard()
        }

        /**
         * Both observers are tied to this activity's lifecycle. getCardsLiveData is asserted
         * non-null with !!.
         */
        private fun observeDestinationCard() {
            destinationCardListViewModel.getCardsLiveData()!!.observe(this, DestinationCardObserver(this))
            destinationCardListViewModel.getMessageLiveData().observe(this, AccountToSepahCardObserver(this))

        }

        private fun initKeyboardListener() {
            KeyboardVisibilityDetector.attach(this, AccountToSepahCardNavVisibilityListener(this))
        }



        /**
         * Looks up a card by number; the request carries the decrypted nickname and is
         * Gson-serialized and encrypted before sending. AccountToSepahCardCallback receives the
         * reply.
         */
        @SuppressLint("HardwareIds")
        fun getCardInfo(cardNumber: String) {
            val cardInfoRequest = GetCardInfoRequest()
            cardInfoRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
            cardInfoRequest.cardNumber = cardNumber
            getCardInfoRequest(cryptoHelper.encrypt(Gson().toJson(cardInfoRequest).toString()))

        }

        /**
         * Asks the server to send an SMS confirmation for the given amount, with the service type
         * set to ENTEGHAL and the confirm type set to SMS. The loading dialog is shown here, and
         * AccountToSepahCardSmsCallback receives the reply.
         */
        @SuppressLint("HardwareIds")
        fun sendSmsConfirmRequest(transactionAmount: String) {
            loadingDialog!!.show()
            val sendSmsConfirmRequest = CreateSendSmsConfirmRequest()
            sendSmsConfirmRequest.nickname = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
            sendSmsConfirmRequest.transactionAmount = transactionAmount
            sendSmsConfirmRequest.baseServiceType = BaseServiceType.ENTEGHAL.toString()
            sendSmsConfirmRequest.confirmType = ConfirmType.SMS.toString()

            requestSmsConfirm(cryptoHelper.encrypt(Gson().toJson(sendSmsConfirmRequest).toString()))

        }


        /**
         * Stores the call before enqueueing it, so that onDestroy can still cancel it while the
         * request is in flight.
         */
        private fun sendTransferRequest(jsonObject: String) {
            transferCall = HamrahBankApp.primaryApi.transferInternalSepahAccountToCard(jsonObject)
            enqueueTransfer(transferCall!!)
        }

        private fun requestSmsConfirm(jsonObject: String) {
            smsConfirmCall = HamrahBankApp.primaryApi.createSendSmsConfirm(jsonObject)
            enqueueSmsConfirm(smsConfirmCall!!)
        }

        private fun getCardInfoRequest(jsonObject: String) {
            cardInfoCall = HamrahBankApp.primaryApi.cardInfo(jsonObject)
            enqueueCardInfo(cardInfoCall!!)
        }

        /**
         * The cast to Callback<T> is unchecked; every caller in this class passes a Call<String>.
         */
        private fun <T> enqueueTransfer(call: Call<T>) {
                call.enqueue(AccountToSepahCardTransferCallback(this) as Callback<T>)
        }

        private fun <T> enqueueSmsConfirm(call: Call<T>) {
                call.enqueue(AccountToSepahCardSmsCallback(this) as Callback<T>)
        }


        private fun <T> enqueueCardInfo(call: Call<T>) {
                call.enqueue(AccountToSepahCardCallback(this) as Callback<T>)
        }


        /**
         * Switches to step four: it hides the input and confirmation views, shows the receipt, and
         * fills it from the transfer reply and from the cardTransferRequest that was sent. It also
         * shows the add-card button with SepahCardSubmitClickListener and sets up the share and
         * back-to-first-page buttons.
         */
        @SuppressLint("")
        fun showReceipt(jobject: JSONObject) {
                linViewOcr!!.visibility = View.GONE
                ocrTitle!!.visibility = View.GONE
                mOcr_button!!.visibility = View.GONE
                mainTitle!!.setText(R.string.transaction_receipt)
                currentStep = 4
                mBtnOk!!.visibility = View.GONE
                originAccountsStepThree!!.visibility = View.GONE
                transaction_receipt!!.visibility = View.VISIBLE
               mBtnOk!!.text = resources.getString(R.string.confirm)
                moneyAccountLayout!!.visibility = View.GONE
                lin_view_target_account!!.visibility = View.GONE
                titleThree!!.visibility = View.GONE
                mSpinnerOriginAccount!!.visibility = View.GONE
                mCardListRecyclerView!!.visibility = View.GONE
                linSearch!!.visibility = View.GONE
                rel_defult_acount_owner!!.visibility = View.GONE
                account_to_account_money_transfer_receipt!!.text = resources.getString(R.string.account_to_card_recipt)
                target_account_receipt_title!!.text = resources.getString(R.string.card_number3)
                // The same button is looked up three times by ViewIds.btn_add_target_account, to
                // make it visible, set its text and attach its click listener.
                val btn = findViewById<Button>(ViewIds.btn_add_target_account)
                btn.visibility = View.VISIBLE
                val btn2 = findViewById<Button>(ViewIds.btn_add_target_account)
                btn2.text = getString(R.string.adding_to_origin_cards)
                val btnListener = SepahCardSubmitClickListener(this)
                findViewById<Button>(ViewIds.btn_add_target_account).setOnClickListener(btnListener)
                img_share!!.setOnClickListener(ShareButtonListener(this))
                backToFirstPage!!.setOnClickListener(ReturnNavigationClickListener(this))

                val backFontText = resources.getString(R.string.back_to_first_page)
                fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", backToFirstPage!!, backFontText, this)

                // The reply must contain a transferResponse object with coreDate, coreTime and
                // traceNumber. org.json throws JSONException if that object or any of those keys
                // is missing.
                time_receipt!!.text = StringUtil.formatCompactDate(jobject.getJSONObject("transferResponse")["coreDate"].toString()) + " " + StringUtil.formatTime(jobject.getJSONObject("transferResponse")["coreTime"].toString())
                issue_tracking!!.setText(jobject.getJSONObject("transferResponse")["traceNumber"].toString())
                // The card number, account, description and amount come from the request as sent,
                // not from the server's reply.
                target_account_receipt!!.setText(StringUtil.formatCardNumber(cardTransferRequest.destinationCardNumber))
                origin_account_receipt!!.setText(cardTransferRequest.sourceAccountNumber)
                name_receipt!!.text = mAccountOwnerName
                transaction_description2!!.text = cardTransferRequest.optionalDescription
                transfer_amount2!!.setText(StringUtil.addThousandsSeparators(cardTransferRequest.transactionAmount.toString()))
                // An empty payment code hides the payment id row; any other value is shown in
                // payIdText.
                if (cardTransferRequest.specialNumber == "") {
                    lin_pay_id!!.visibility = View.GONE
                } else {
                    lin_pay_id!!.visibility = View.VISIBLE
                    payIdText!!.text = cardTransferRequest.specialNumber
                }
        }

        /**
         * Binds every view field and wires up the watchers and click listeners. The other methods
         * dereference these fields with !!, so this must run before any of them, as it does in
         * onCreate.
         */
        @SuppressLint("WrongViewCast")
        fun setupViews() {
            lin_pay_id = findViewById<View>(R.id.lin_pay_id) as LinearLayout
            account_to_account_money_transfer_receipt = findViewById<CTextView>(R.id.account_to_account_money_transfer_receipt)
             time_receipt = findViewById<CTextView>(R.id.time_receipt)
             origin_account_receipt = findViewById<CTextView>(R.id.origin_account_receipt)
             name_receipt = findViewById<CTextView>(R.id.name_receipt)
             target_account_receipt = findViewById<CTextView>(R.id.target_account_receipt)
             mKeyTransferTxt = findViewById<CTextView>(R.id.target_account_title)
             target_account_receipt_title = findViewById<CTextView>(R.id.target_account_receipt_title)
             transfer_amount2 = findViewById<CTextView>(R.id.transfer_amount2)
             transaction_description2 = findViewById<CTextView>(R.id.transaction_description2)
             issue_tracking = findViewById<CTextView>(R.id.issue_tracking)
             img_share = findViewById<ImageView>(R.id.img_share)
             mOcr_button = findViewById<ImageView>(R.id.ocr_button)
             linViewOcr = findViewById(R.id.lin_view_ocr)
             mTransferAmount = findViewById<CEditText>(R.id.transfer_amount)
            mTransactionDescription = findViewById<CEditText>(R.id.transaction_description)
            mPaymentCode = findViewById<CEditText>(R.id.payment_code)
            mConfirmPasswordField = findViewById<CEditText>(R.id.confirm_pass)
            mOriginAccountTxt = findViewById<CTextView>(R.id.origin_account_three)
            defult_account_owner_three = findViewById<CTextView>(R.id.defult_account_owner_three)
            mDestinationCardNumberTxt = findViewById<CTextView>(R.id.target_account_three)
            mAccountOwner = findViewById<CTextView>(R.id.account_owner_three)
            mOriginShabaTxt = findViewById<CTextView>(R.id.bank_name_field)
            rel_defult_acount_owner = findViewById<RelativeLayout>(R.id.lin_owner)
            transaction_receipt = findViewById(R.id.transaction_receipt)
            linDefault = findViewById(R.id.lin_defult)
            payIdText = findViewById<CTextView>(R.id.pay_id)
            originAccountsStepThree = findViewById(R.id.origin_accounts_step_three)
            ocrTitle = findViewById<CTextView>(R.id.ocr_title)
            titleTwo = findViewById<CTextView>(R.id.title_2)
            titleThree = findViewById<CTextView>(R.id.title_3)
            mDestinationCardNumberEditTxt = findViewById<CEditText>(R.id.target_account)
            mainTitle = findViewById<CTextView>(R.id.title_main_manu)
            shabaOwnerView = findViewById<CTextView>(R.id.shaba_account_owner)
            backToFirstPage = findViewById<Button>(R.id.btn_back_to_first_page)
            mSpinnerOriginAccount = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner
            mSpinnerConfirmType = findViewById<View>(R.id.spinner) as RtlMaterialSpinner
            moneyAccountLayout = findViewById<View>(R.id.money_acount) as RelativeLayout
            lin_view_target_account = findViewById<View>(R.id.lin_target_acount) as LinearLayout
            linSearch = findViewById<View>(R.id.linSearch) as LinearLayout
            view_receipt = findViewById<View>(R.id.view_receipt) as LinearLayout
            mCardListRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            origin_acount_select_button = findViewById<ImageView>(R.id.origin_acount_select_button)
            mBtnOk = findViewById<Button>(R.id.btn_next)
            mTransferAmount!!.addTextChangedListener(CommaSeparatorWatcher(mTransferAmount!!))
            // The destination field gets two text watchers: DashSeparatorWatcher here, and
            // CardNumberWatcher at the end of this method.
            mDestinationCardNumberEditTxt!!.addTextChangedListener(DashSeparatorWatcher(mDestinationCardNumberEditTxt!!))
            val btnSubmitListener = CardTransferSubmitListener(this)
            mBtnOk!!.setOnClickListener(btnSubmitListener)
            mOcr_button!!.setOnClickListener(AccountToSepahCardAccubinListener(this))

            val nextFontText = getString(R.string.app_login)
            fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", mBtnOk!!, nextFontText, this)

            origin_acount_select_button!!.setOnClickListener(AccountToSepahCardOriginClickListener(this))
            mDestinationCardNumberEditTxt!!.addTextChangedListener(CardNumberWatcher(this))
        }

        /**
         * Switches to step three and sets lastStep to 4. It copies the stored origin account,
         * destination card and owner names into the confirmation labels. It then rebuilds the
         * confirmation-type spinner with item 0 selected; this also happens when onBackPressed
         * returns here from the receipt.
         */
        fun updateFlowConfirmation() {
            linViewOcr!!.visibility = View.GONE
            ocrTitle!!.visibility = View.GONE
            linDefault!!.visibility = View.VISIBLE
            mOcr_button!!.visibility = View.GONE
            currentStep = 3
            lastStep = 4
            mainTitle!!.setText(R.string.account_money_transfer)
            mBtnOk!!.visibility = View.VISIBLE
            originAccountsStepThree!!.visibility = View.VISIBLE
           mBtnOk!!.text = resources.getString(R.string.confirm)
            moneyAccountLayout!!.visibility = View.GONE
            lin_view_target_account!!.visibility = View.GONE
            titleThree!!.visibility = View.GONE
            mSpinnerOriginAccount!!.visibility = View.GONE
            mCardListRecyclerView!!.visibility = View.GONE
            linSearch!!.visibility = View.GONE
            rel_defult_acount_owner!!.visibility = View.GONE

            val showHideCardNumber = findViewById<ImageView>(R.id.showHide)
            showHideCardNumber!!.setOnClickListener(ShowCardNumberClickListener(this, showHideCardNumber))
            // These values come from originAccountNumber, mTargetCardNumber, mAccountOwnerName and
            // mCardNumberOwner, which are set earlier through the setters and getMessage.
            mOriginAccountTxt!!.text = originAccountNumber
            mDestinationCardNumberTxt!!.text = mTargetCardNumber
            mAccountOwner!!.text = mAccountOwnerName
            defult_account_owner_three!!.text = mCardNumberOwner
            mKeyTransferTxt!!.text = resources.getString(R.string.card_number3)

            // sendAccToCardTransRequest compares the selected item against the c_static_pin, c_sms
            // and c_otp strings, so those names decide which confirmation type is sent.
            val adapterConfirm = TypefaceSpinnerAdapter(this, getConfirmTypeNames())
            adapterConfirm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            mSpinnerConfirmType!!.setPaddingSafe(0, 0, 0, 0)
            mSpinnerConfirmType!!.setAdapter(adapterConfirm)
            mSpinnerConfirmType!!.setSelection(0)
            mSpinnerConfirmType!!.setOnItemSelectedListener(CardTypeSelectListener(this))
        }

        /**
         * Switches to step two and shows the card list with its search box. When removeCardsFor
         * returns false, the cards are fetched from the network through loadCardList. Otherwise
         * the cached beneficiaries become originCards, and setupCardList runs at once if the owned
         * card list is cached; if not, it waits on cardList.
         */
        fun resetCardListAfterTransaction() {
                hideKeyboard(this)
                titleThree!!.visibility = View.GONE
                currentStep = 2
                mainTitle!!.setText(R.string.origin_cards)
                mBtnOk!!.visibility = View.VISIBLE
              mBtnOk!!.text = resources.getString(R.string.get_card_list)
                moneyAccountLayout!!.visibility = View.GONE
                linViewOcr!!.visibility = View.GONE
                ocrTitle!!.visibility = View.GONE
                mOcr_button!!.visibility = View.GONE
                lin_view_target_account!!.visibility = View.GONE
                mSpinnerOriginAccount!!.visibility = View.GONE
                mCardListRecyclerView!!.visibility = View.VISIBLE
                linSearch!!.visibility = View.VISIBLE
                rel_defult_acount_owner!!.visibility = View.GONE
                if(!destinationCardListViewModel.removeCardsFor(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)){
                    loadCardList()
                }else{
                    try {
                        originCards = ArrayList()
                        // Any failure while reading the cached beneficiaries is caught below.
                        // originCards then keeps whatever was added before the failure, and may be
                        // empty.
                        val cardList2 = destinationCardListViewModel.findCardList(cryptoHelper
                                .decrypt(PreferenceHelper.getString(
                                        AppContext.get(),
                                        "cid"
                                )!!)!!).beneficiaries!!

                        for (i in cardList2.indices) {
                            originCards!!.add(CardContainer(cardList2[i]))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    if(cardListViewModel.hasCardList(cryptoHelper.decrypt( PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)){
                        setupCardList()
                    }else {
                        // The observer is registered only when the owned card list is not yet
                        // cached.
                        cardListViewModel.cardList.observe(this,(AccountToSepahCardListObserver<Any>(this)))
                    }
                }
        }


        /**
         * Receives a card chosen elsewhere through EventBus, and only between onStart and onStop.
         * It resets the entry step with the formatted number and the name in the form "lastName
         * firstName", then stores both for the confirmation step.
         */
        @Subscribe
        fun getMessage(event: EntityHolder) {
            updateAccountStep(2,StringUtil.formatCardNumber(event.entity.cardNumber.toString()), event.entity.lastName + " "+ event.entity.firstName)
            mTargetCardNumber = StringUtil.formatCardNumber(event.entity.cardNumber.toString())
            mAccountOwnerName = event.entity.lastName + " "+ event.entity.firstName
        }
        /**
         * Handles only request code 100 with a non-null Intent and a result_type of "Card". The
         * scanned card_pan is written into the destination field; card_date is read but not used.
         */
        override fun onActivityResult(requestCodeI: Int, resultCodeI: Int, data:Intent?) {
            super.onActivityResult(requestCodeI, resultCodeI, data)
            if (requestCodeI != 100 || data == null)
                return
            if (data.getStringExtra("result_type") == "Card") {
                ToastMaker.makeText(applicationContext,resources.getString(R.string.ocr_scan_warning), 1).show()
                val isValid = data.getStringExtra("card_pan")
                data.getStringExtra("card_date")
                // Setting the text runs the field's watchers, including DashSeparatorWatcher and
                // CardNumberWatcher.
                mDestinationCardNumberEditTxt!!.setText(isValid)
            }
        }

        /**
         * Steps back one screen at a time. From 2 or 3 it rebuilds the entry step with empty
         * fields, and from 4 it rebuilds the confirmation step. Only step 1 finishes the activity
         * through super.
         */
        override fun onBackPressed() {
            if (currentStep == 1) {
                super.onBackPressed()
            } else if (currentStep == 2) {
                updateAccountStep(2,"","")
                currentStep = 1
            } else if (currentStep == 3) {
                updateAccountStep(1,"","")
                currentStep = 1

                originAccountsStepThree!!.visibility = View.GONE

            } else if (currentStep == 4) {
                currentStep = 3
                updateFlowConfirmation()
                transaction_receipt!!.visibility = View.GONE

            }

        }

    /**
     * Sets up the layout, scanner, toolbar, bottom navigation and the user's name in the header.
     * The order of the last calls matters: setupViews binds the views that everything else uses,
     * initViewModels2 sets the lateinit view models, and only then can updateAccountStep run,
     * because it reads both.
     */
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_to_sepah_card)

        initOcr()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        loadingDialog = LoadingDialog(this)
        findViewById<BottomNavigationView>(ViewIds.navigation).setOnNavigationItemSelectedListener(navigationListener)
        val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.navigation)
        bottomNavigationView.selectedItemId = R.id.operations


        val title_name = findViewById<CTextView>(R.id.title_name_account)
        // Shows the user's first and last name from the encrypted preferences; either preference
        // being null throws through the !!.
        title_name.setText(cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!))

        BottomNavigationHelper.disableShiftMode(findViewById<BottomNavigationView>(ViewIds.navigation))

        val bottomFontText = "IRANSansMobile_Light_F.ttf"
        fontHelper.setBottomNavFont(bottomFontText, findViewById<BottomNavigationView>(ViewIds.navigation)!!, this)

        setupViews()
        initKeyboardListener()
        initViewModels2()
        updateAccountStep(1,"", "")

        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels each request still held in a call field before the activity is destroyed.
     */
    override fun onDestroy() {

        if (cardListCall != null)
            cardListCall!!.cancel()

        if (destinationCardsCall != null)
            destinationCardsCall!!.cancel()

        if (transferCall != null)
            transferCall!!.cancel()

        if (smsConfirmCall != null)
            smsConfirmCall!!.cancel()

        if (cardInfoCall != null)
            cardInfoCall!!.cancel()

        if (receiptCall != null)
            receiptCall!!.cancel()

        super.onDestroy()
    }

    /**
     * EventBus registration is paired with unregistration in onStop, so getMessage and shareType
     * receive events only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each of these setters replaces a view reference that the step-switching methods later
     * toggle; passing null makes their !! throw.
     */
    fun setLin_defult(view: View?) {
        linDefault = view
    }

    fun setLin_view_ocr(view: View?) {
        linViewOcr = view
    }

    fun setOrigin_accounts_step_three(view: View?) {
        originAccountsStepThree = view
    }

    fun setTransaction_receipt(view: View?) {
        transaction_receipt = view
    }

    /**
     * A type of "text" shares the receipt as plain text; any other type shares an image of
     * view_receipt.
     */
    @Subscribe
    fun shareType(event: KindHolder){
        if(event.type=="text")
            shareText()
        else
        {
            ImageSharer().shareView(this, view_receipt as View, R.color.color_white, R.mipmap.header)
        }
    }
    /**
     * Builds one label-plus-value line for each receipt field from the text views showReceipt
     * filled, then opens an ACTION_SEND chooser with a fixed subject. The payment id row is not
     * part of the text.
     */
    fun shareText(){
        val shareBody = getString(R.string.sepahmb)+"\n"+ resources.getString(R.string.title_receipt)+ account_to_account_money_transfer_receipt!!.getText() + "\n" +
                resources.getString(R.string.time_receipt) + time_receipt!!.getText() + "\n" +
                resources.getString(R.string.origin_account_receipt) + origin_account_receipt!!.getText() + "\n" +
                resources.getString(R.string.name_receipt) + name_receipt!!.getText() + "\n" +
                resources.getString(R.string.target_card_receipt2) + target_account_receipt!!.getText() + "\n" +
                resources.getString(R.string.transfer_amount) + transfer_amount2!!.getText() + "\n" +
                resources.getString(R.string.transaction_description) + transaction_description2!!.getText() + "\n" +
                resources.getString(R.string.issue_tracking) + issue_tracking!!.getText() + "\n"
        val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareSub = "عملیات موفق"
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub)
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharing)))
    }
    fun getTitle_2(): CTextView? {
        return titleTwo
    }

    fun getTransferAmount(): CEditText? {
        return mTransferAmount
    }

    fun getConfirmPasswordField(): CEditText? {
        return mConfirmPasswordField
    }

    fun getRelDefultAcountOwner(): RelativeLayout? {
        return rel_defult_acount_owner
    }

    fun getNameReceipt(): CTextView? {
        return name_receipt
    }

    fun getDestinationCardNumberEditTxt(): CEditText? {
        return mDestinationCardNumberEditTxt
    }

    /**
     * Returns mCardNumberOwner, the value set by setAccountOwner, not mAccountOwnerName.
     */
    fun getAccountOwner(): String? {
        return mCardNumberOwner
    }

    fun getFontHelper(): FontHelper {
        return fontHelper
    }

    fun getViewReceipt(): LinearLayout? {
        return view_receipt
    }

    /**
     * currentStep is a public var, so Kotlin already generates a JVM getCurrentStep(); this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("getCurrentStep2")
    fun getCurrentStep(): Int {
        return currentStep
    }

    fun getOriginAccountNumber(): String? {
        return originAccountNumber
    }

    fun getLastStep(): Int {
        return lastStep
    }

    fun getDestinationCardNumber(): String? {
        return mTargetCardNumber
    }

    fun getBtnOK(): Button? {
        return mBtnOk
    }

    fun setDestinationCardNumber(mDestinationCardNumber: String?) {
        this.mTargetCardNumber = mDestinationCardNumber
    }

    @JvmName("getEncryptor2")
    fun getEncryptor(): CryptoHelper {
        return cryptoHelper
    }

    fun getSpinnerOriginAccount(): RtlMaterialSpinner? {
        return mSpinnerOriginAccount
    }

    fun getSpinnerConfirmType(): RtlMaterialSpinner? {
        return mSpinnerConfirmType
    }

    fun setOriginAccountNumber(originAccountNumber: String?) {
        this.originAccountNumber = originAccountNumber
    }

    fun setAccountOwner(mCardNumberOwner: String?) {
        this.mCardNumberOwner = mCardNumberOwner
    }

    /**
     * Sets the suffix that sendAccToCardTransRequest appends to the password for SMS confirmation.
     */
    fun setS(s: String) {
        this.s = s
    }

    /**
     * Set through setOriginAccountNumber and setAccountOwner, and copied into the labels by
     * updateFlowConfirmation.
     */
    private var originAccountNumber: String? = null
    private var mCardNumberOwner: String? = null
    fun getTitleThree(): CTextView? {
        return titleThree
    }

    /**
     * Rebuilds the origin-account spinner from the cached account list. The three parallel lists
     * are cleared first, so repeated calls do not add duplicates. Afterwards mCardAccount always
     * holds at least the fixed first label, which keeps updateAccountStep from calling this again.
     * The boolean is only passed on to the selection listener.
     */
    fun setupSpinner(isDirectCardToAccountTransfer: Boolean) {
        mCardAccount.clear()
        originAccountId.clear()
        orginAccountType.clear()
        mCardAccount.add("حساب مبدا")
        originAccountId.add("0")
        try {
            // A null preference or a null account list throws here; the exception is caught below,
            // and the spinner then shows only the accounts added so far.
            val accountEntity = accountListViewModel.getAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).accounts!!

            for (i in accountEntity.indices) {
                    if (accountEntity[i].active) {
                        // The label is built with "_", so the substring before the first "_" in
                        // the preselect loop below is always the accountId.
                        mCardAccount.add(accountEntity[i].accountId.toString() + "_"+ accountEntity[i].description)
                        originAccountId.add(accountEntity[i].creditLimit.toString())
                        orginAccountType.add(accountEntity[i].accountType)
                    }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val array_savaking = mCardAccount.toTypedArray()
        val adapter = TypefaceSpinnerAdapter(this, array_savaking)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerOriginAccount!!.setPaddingSafe(0, 0, 0, 0)
        mSpinnerOriginAccount!!.setAdapter(adapter)
        // preselect the account passed in by the caller
        if (intent.hasExtra("accountNumber")) {
            for (i in 1 until mCardAccount.size) {
                val myStr = mCardAccount.get(i)
                val delimiter = "_"
                // For example, "12345_desc" yields "12345", which is compared with the
                // accountNumber extra. When several entries match, the last one wins.
                val accountNumberPart = myStr.substring(0, mCardAccount.get(i).indexOf(delimiter))
                if (accountNumberPart.substringBefore("_").equals(intent.getStringExtra("accountNumber"))) {
                    position2=i
                }
            }
        }
        // If nothing matched, position2 keeps its earlier value, which is 0 (the fixed label) by
        // default.
        mSpinnerOriginAccount!!.setSelection(position2)

        mSpinnerOriginAccount!!.setOnItemSelectedListener(AccountSpinnerItemSelectedListener(this,isDirectCardToAccountTransfer))
    }

    fun setIndex(index2: Int) {
        this.index = index2
    }

    fun setPosition2(position: Int) {
        this.position2 = position
    }

    /**
     * Shows the OTP dialog, with smsTraceNumber appended to its message, and wires the OK button
     * to AccountToSepahCardClickListener. The resend control starts greyed out, and a countdown
     * runs once per second for 60 ticks, writing each tick into the timer text.
     */
    @SuppressLint("")
    fun showSmsDialog(smsTraceNumber: String) {
        val smsDialog2 = OtpDialog(this, "\u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9\u06cc",
                "\u0631\u0645\u0632\u06cc \u0631\u0627 \u06a9\u0647 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f \u0631\u0627 \u062f\u0631 \u06a9\u0627\u062f\u0631 \u0632\u06cc\u0631 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\u0634\u0645\u0627\u0631\u0647 \u062a\u0631\u062a\u06cc\u0628:" + smsTraceNumber,
                "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u067e\u06cc\u0627\u0645\u06a9")

        smsDialog2.show()
        // The views are looked up after show(), which creates the dialog's content; before that
        // they would not be found.
        val timerTxt = smsDialog2.findViewById<View>(R.id.timer) as CTextView
        val btnReSend = smsDialog2.findViewById<View>(R.id.resend) as CTextView
        val otpCodeField = smsDialog2.findViewById<View>(R.id.ed_otpCode) as CEditText
        (smsDialog2.findViewById<View>(R.id.bt_ok) as Button).setOnClickListener(AccountToSepahCardClickListener(this, otpCodeField, smsDialog2))
        btnReSend.setTextColor(resources.getColor(R.color.color_app_gray))
        btnReSend.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresentx), null)
        // 60 second countdown before the SMS can be resent
        val timerBuilder = CountdownTimer.builder()
        timerBuilder.initialDelay(0)
        timerBuilder.period(1)
        timerBuilder.take(60)
        timerBuilder.unit(TimeUnit.SECONDS)
        timerBuilder.onTick(CountdownTextConsumer2<Any>(timerTxt))
        timerBuilder.onComplete(Action { })
        // Two completion actions are registered, and the one that is passed the resend button and
        // the dialog is AccountToSepahCardOtpAction.
        timerBuilder.onComplete(AccountToSepahCardOtpAction(this, btnReSend, smsDialog2))
        timerBuilder.build().start()
    }

    /**
     * smsDialog is a public var whose generated accessors already use these JVM names, so these
     * functions are given different ones.
     */
    @JvmName("getSmsDialog2")
    fun getSmsDialog(): ErrorDialog2? {
        return smsDialog
    }

    @JvmName("setSmsDialog2")
    fun setSmsDialog(smsDialog2: ErrorDialog2?) {
        this.smsDialog = smsDialog2
    }

    @JvmName("getProgressDialog2")
    fun getProgressDialog(): LoadingDialog? {
        return loadingDialog
    }

    fun setAccountOwnerName(mAccountOwnerName: String?) {
        this.mAccountOwnerName = mAccountOwnerName
    }



    // moves the cards marked as selected to the top of the list, in place
    private fun filterOriginCards(cards: ArrayList<CardContainer>): ArrayList<CardContainer> {
        val accountEntity = ArrayList<CardEntity>()
        try {
            // If the lookup fails, the exception is caught, the favourite list stays empty and the
            // cards are returned unchanged.
            accountEntity.addAll(destinationCardListViewModel.findCardList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val result = ArrayList<CardEntity>()
        for (entity in accountEntity) {
            if (entity.isFavorite)
                result.add(entity)
        }
        // With favourites A then B, B is moved to the front first and A after it, giving A, B,
        // followed by the rest. Each move removes at j and inserts at 0, which keeps the size and
        // leaves the items after j where they were, so the index loop stays valid.
        for (i in result.size-1 downTo 0) {
            for (j in cards.indices) {
                if (cards[j].cards.cardNumber == result[i].cardNumber) {
                    val temp = cards[j]
                    cards.removeAt(j)
                    cards.add(0, temp)
                }
            }
        }
        return cards
    }

    /**
     * Resets the layout to the entry step with currentStep set to 1 and lastStep set to 3, puts
     * the given card number and owner text into the fields, and sets the button to "next". The
     * step parameter is not read. The origin spinner is built here only while mCardAccount is
     * still empty and the account list is cached; the status observer is attached in the same
     * case. It ends by attaching the search listener again.
     */
    fun updateAccountStep(step : Int, accountnumber: String, accounowner : String) {
        lastStep = 3
        currentStep = 1
        linViewOcr!!.visibility = View.VISIBLE
        mOcr_button!!.visibility = View.VISIBLE
        ocrTitle!!.visibility = View.VISIBLE
        mainTitle!!.setText(R.string.account_money_transfer)
        moneyAccountLayout!!.visibility = View.VISIBLE
        lin_view_target_account!!.visibility = View.VISIBLE
        mSpinnerOriginAccount!!.visibility = View.VISIBLE
        mCardListRecyclerView!!.visibility = View.GONE
        linSearch!!.visibility = View.GONE
        rel_defult_acount_owner!!.visibility = View.VISIBLE
        titleTwo!!.visibility = View.VISIBLE
        titleThree!!.visibility = View.VISIBLE
        mDestinationCardNumberEditTxt!!.setGravity(Gravity.CENTER_HORIZONTAL)
        shabaOwnerView!!.setGravity(Gravity.CENTER_HORIZONTAL)
        mDestinationCardNumberEditTxt!!.setText(accountnumber)
        shabaOwnerView!!.text = accounowner

       mBtnOk!!.text = resources.getString(R.string.btn_next)
        // currentStep was set to 1 above, so in practice only the emptiness of mCardAccount
        // decides whether this block runs.
        if (currentStep != 2 && mCardAccount.size < 1) {
            if(accountListViewModel.hasAccountList(cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)){
                setupSpinner(false)}
            accountListViewModel.statusLiveData.observe(this, AccountToSepahCardStatusObserver<Any>(this))
        }

        initiateSearchInput()
    }

}
