/*
 * Runs a multi-screen card-to-card money transfer from one of the user's own stored cards to a
 * destination card, moving through an entry screen, a destination card list, a confirmation form
 * and a receipt. The integer screenState records which screen is showing and drives onBackPressed,
 * while showStep, showCardListStep, showConfirmStep and showReceipt each toggle the same set of
 * bound views to build their screen. Card lists come from CardListViewModel and
 * DestinationCardViewModel, whose LiveData is observed by helper observer classes, and destination
 * picks and expiry dates arrive as EventBus events while the activity is started. A transfer
 * gathers form values into the shared transferRequest, serializes it with Gson, encrypts it with
 * CryptoHelper and sends it through a Retrofit call whose callback is OriginCardCallback. Views
 * must be bound and view models created before the first showStep call, which is the order
 * onCreate keeps.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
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
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.request.CardToCardMoneyTransferRequest
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.retrofit.request.GetShetabCardInfoRequest
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import bravetia.com.hamrahbanksepah.utils.events.EntityHolder
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import app.ViewIds
import app.ui.dialog.ShareSheet
import app.ui.dialog.PersianDatePickerDialog
import app.ui.dialog.LoadingDialog
import app.ui.dialog.ErrorDialog2
import app.cards.AccountTransferAdapter
import app.account.destination.CardListViewModel
import app.account.destination.DestinationCardViewModel
import retrofit2.Callback
import app.text.watcher.addOnTextChangedListener
import common.ui.toast.ToastMaker
import app.AppContext

/**
 * Most view fields are nullable and assigned once by bindViews, and every !! access on them throws
 * NullPointerException if it is reached before that call or if the layout has no view with that
 * id.
 */
class OriginCardMoneyTransferActivity : BaseActivity(), ShareSheet.ShareSheetListener {

    /**
     * One instance serves both directions: it decrypts stored preference values such as cid,
     * firstname, lastname and nickname, and it encrypts the outgoing request JSON.
     */
    val cryptoHelper = CryptoHelper()
    var fontHelper = FontHelper()

    /**
     * Flow marker: showStep sets it to 3 on the entry screen and showConfirmStep sets it to 4.
     * loadCardsForFlow takes its own flowType parameter, which shadows this field inside that
     * method.
     */
    var flowType: Int = 3
    /**
     * Origin spinner labels. Index 0 is always the placeholder added by setupOriginSpinner, and
     * the labels added by loadCardItems have the form dashed-card-number_description, which the
     * preselection loop in setupOriginSpinner splits at the first underscore.
     */
    var spinnerLabels = ArrayList<String>()
    /**
     * Current screen: 1 entry, 2 destination card list, 3 confirmation form, 4 receipt.
     * onBackPressed reads it to decide which screen to go back to.
     */
    var screenState: Int = 1
    var busy: Boolean = false

    /**
     * Transaction context copied into transferRequest by submitTransfer; by then localDate must
     * parse as an integer and controllingData must be non-null, or submitTransfer throws before
     * sending.
     */
    var localDate: String? = null
    var localTime: String? = null
    var controllingData: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var originCardNumber: String? = null
    var targetCardNumber: String? = null
    var ownerName: String? = null
    var rrn: String? = null
    var serviceName: String? = null

    private var payIdLayout: LinearLayout? = null
    private var stepThreeView: View? = null
    private var transactionReceiptView: View? = null
    /**
     * Adapter for accountsRecycler, replaced with a new instance each time loadCardsForFlow or
     * loadDestinationCards rebuilds the destination list.
     */
    var cardListAdapter: AccountTransferAdapter? = null
    val cardNavigator = ShareSheet()
    /**
     * Retrofit calls are kept in fields so onDestroy can cancel any that were started; a field
     * that is still null means that request was never made.
     */
    private var cardInfoCall: Call<String>? = null
    private var cardsCall: Call<String>? = null
    private var otherCardsCall: Call<String>? = null
    private var destinationCall: Call<String>? = null
    private var ownerCall: Call<String>? = null
    private var transferCall: Call<String>? = null

    /**
     * Destination bank title and code, reset to SEPAH by showStep. showConfirmStep adds the wage
     * watcher only when the code is not SEPAH, and the title is shown with a resolved bank icon on
     * the confirmation and receipt screens.
     */
    var bankTitle_: String? = "SEPAH"
    var bankCode_: String? = "SEPAH"

    private var targetCardView: CTextView? = null
    private var cardSelector: PersianDatePickerDialog? = null
    var errorDialog: ErrorDialog2? = null

    var nextButton: Button? = null
    /**
     * Encrypted JSON of the last transfer request; being lateinit, reading it before
     * submitTransfer assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var encodedRequest: String
    lateinit var destinationCardListViewModel: DestinationCardViewModel
    lateinit var cardListViewModel: CardListViewModel
    private var requestTag: String? = null
    lateinit var accubinConfig: AccubinConfiguration
    /**
     * Bottom navigation listener created with this activity and attached to the navigation view in
     * onCreate.
     */
    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener =
        OriginCardNavigationListener(this)

    /**
     * Submission guard: submitTransfer clears it before sending, so a repeated call does not send
     * a second request and only dismisses the progress dialog.
     */
    var canSubmit = true
    var cardsLoading: Boolean = false

    /**
     * Shared transfer request: submitTransfer fills it and showReceipt reads its card numbers,
     * amount and specialNumber back, so the receipt always reflects the last submitted request.
     */
    val transferRequest = CardToCardMoneyTransferRequest()

    private var paymentCodeInput: CEditText? = null
    var expireDateInput: CTextView? = null
    var originCardSpinner: RtlMaterialSpinner? = null
    private var targetAccountLayout: LinearLayout? = null
    private var receiptLayout: LinearLayout? = null
    private var accountsRecycler: RecyclerView? = null
    /**
     * Rows of the destination recycler: a copy of cardItems followed by stored accounts and, in
     * some paths, beneficiaries; rebuilt by loadCardsForFlow and loadDestinationCards.
     */
    var selectedItems: ArrayList<CardContainer>? = null
    var ownerLayout: RelativeLayout? = null
    /**
     * User's own active cards as CardContainer objects, recreated empty by setupOriginSpinner and
     * filled by loadCardItems in the reverse order of spinnerLabels.
     */
    var cardItems: ArrayList<CardContainer>? = null
    private var ocrLayout: View? = null
    private var originAccountSelectButton: ImageView? = null
    private var ocrButton: ImageView? = null
    var titleTwoView: CTextView? = null
    var titleThreeView: CTextView? = null
    private var mainTitleView: CTextView? = null
    private var shabaOwnerView: CTextView? = null
    var targetAccountInput: CEditText? = null
    private var backButton: Button? = null
    private var searchLayout: LinearLayout? = null
    private var descriptionLayout: LinearLayout? = null
    private var bankThree: CTextView? = null
    private var bankNameThree: CTextView? = null
    private var accountReceiptView: CTextView? = null
    private var timeReceiptView: CTextView? = null
    private var originAccountReceiptView: CTextView? = null
    private var targetAccountReceiptView: CTextView? = null
    private var targetAccountTitleView: CTextView? = null
    private var targetAccountReceiptTitleView: CTextView? = null
    var nameReceiptView: CTextView? = null
    private var bankNameReceiptView: CTextView? = null
    private var transferAmountReceiptView: CTextView? = null
    private var transactionDescriptionReceiptView: CTextView? = null
    private var issueTrackingView: CTextView? = null
    private var ocrTitleView: CTextView? = null
    private var bankNameView: CTextView? = null
    private var taxAmountView: CTextView? = null
    private var shareImage: ImageView? = null
    private var originCardView: CTextView? = null
    private var bankReceiptLayout: View? = null
    private var wageLayout: View? = null
    private var accountOwnerView: CTextView? = null
    private var bankNameField: CTextView? = null
    var transferAmountInput: CEditText? = null
    /**
     * Wage-updating watcher currently attached to the amount field, kept so showConfirmStep can
     * remove it before attaching another one.
     */
    private var amountWatcher: AmountFormatWatcher? = null
    private var payIdView: CTextView? = null
    private var descriptionInput: CEditText? = null
    var cvv2Input: CEditText? = null
    var pinInput: CEditText? = null
    private var transactionDescriptionInput: CEditText? = null

    /**
     * Receives a chosen destination card: it redraws the entry screen through showStep(5, ...)
     * with the dashed number and full name filled in, and stores the same values in
     * targetCardNumber and ownerName for showConfirmStep. Step 5 skips setupOriginSpinner, so the
     * origin spinner and its selection are kept.
     */
    @Subscribe
    fun getMessage(event: EntityHolder) {
        val cn = StringUtil.formatDashedCardNumber(event.entity.cardNumber.toString())
        showStep(5, cn, event.entity.firstName + " " + event.entity.lastName)
        targetCardNumber = StringUtil.formatDashedCardNumber(event.entity.cardNumber.toString())
        ownerName = event.entity.firstName + " " + event.entity.lastName
    }

    /**
     * Writes the picked expiry as year/month without padding, for example year 1402 and month 11
     * give "1402/11"; submitTransfer later trims and pads this text before sending.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        expireDateInput!!.setText(event.year.toString() + "/" + event.month.toString())
    }

    /**
     * Handles the card scanner result for request code 100 only. Only a result_type of Card is
     * used; the scanned card_pan goes into the destination field, where setText triggers the dash
     * separator and OriginCardTextWatcher just as typing would.
     */
    override fun onActivityResult(reqCode: Int, resCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resCode, data)
        if (reqCode == 100 && data != null) {
            val resultType = data.getStringExtra("result_type")
            if (resultType == "Card") {
                ToastMaker.warning(
                    this@OriginCardMoneyTransferActivity.applicationContext,
                    resources.getString(R.string.ocr_scan_warning),
                    1
                ).show()
                val cardPan = data.getStringExtra("card_pan")
                val cardDate = data.getStringExtra("card_date")
                targetAccountInput!!.setText(cardPan)
            }
        }
    }

    /**
     * Steps back one screen according to screenState: from the list or the confirmation form back
     * to the entry screen, and from the receipt back to the confirmation form. On the entry screen
     * the default back behaviour closes the activity, and any other value does nothing.
     */
    override fun onBackPressed() {
        if (screenState == 1) {
            super.onBackPressed()
        } else if (screenState == 2) {
            // Step 5 redraws the entry screen without rebuilding the origin spinner, so the chosen
            // origin card stays selected; showStep also sets screenState to 1 itself.
            showStep(5, "", "")
            screenState = 1
        } else if (screenState == 3) {
            showStep(5, "", "")
            screenState = 1
            // showStep never touches stepThreeView, so the confirmation block has to be hidden
            // here explicitly when leaving screen 3.
            stepThreeView!!.visibility = View.GONE
        } else if (screenState == 4) {
            screenState = 3
            // showConfirmStep clears the expiry, PIN and CVV2 fields, so coming back from the
            // receipt shows an empty security form while the card and owner fields are refilled
            // from the stored values.
            showConfirmStep()
            transactionReceiptView!!.visibility = View.GONE
        }
    }

    /**
     * Order matters here: the content view must be set before any findViewById, progressDialog
     * must exist before showStep(1) because setupOriginSpinner shows it, and bindViews and
     * setupViewModels must both run before showStep(1), which uses the bound views and the
     * lateinit view models.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_origin_card_money_transfer)
        setupAccubin()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        progressDialog = LoadingDialog(this)
        val bottomNavigationView = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener)
        val navigation = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        navigation.selectedItemId = R.id.operations
        // retrieving user first and last name
        findViewById<CTextView>(R.id.title_name_account).text =
            cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) +
                    " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)

        // The same navigation view is looked up again by id; shift mode is disabled and the light
        // font is applied to it.
        val newNav = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        BottomNavigationHelper.disableShiftMode(newNav)

        val updatedBottomNavigationView = findViewById<View>(ViewIds.navigation) as BottomNavigationView
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", updatedBottomNavigationView, this)

        bindViews()
        setupOcrHelper()
        setupViewModels()

        // Any step other than 5 also builds the origin spinner, so this first call starts loading
        // both the origin cards and the destination cards.
        showStep(1, "", "")

        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels every stored call that was started before handing over to super.onDestroy.
     */
    override fun onDestroy() {
        if (cardsCall != null)
            cardsCall!!.cancel()
        if (otherCardsCall != null)
            otherCardsCall!!.cancel()
        if (transferCall != null)
            transferCall!!.cancel()
        if (cardInfoCall != null)
            cardInfoCall!!.cancel()
        if (destinationCall != null)
            destinationCall!!.cancel()
        if (ownerCall != null)
            ownerCall!!.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Share choice: the type "text" shares the receipt as plain text, and any other value renders
     * receiptLayout to an image with a white background and the header mipmap.
     */
    @Subscribe
    fun shareType(event: KindHolder) {
        val shareContent = event.type
        if (shareContent == "text") {
            shareReceiptText()
        } else {
            val imageSharer = ImageSharer()
            imageSharer.shareView(
                this@OriginCardMoneyTransferActivity,
                receiptLayout as View,
                R.color.color_white,
                R.mipmap.header
            )
        }
    }

    // load card items from local database
    private fun loadCardItems() {
        // Looks up the stored card list by the decrypted cid preference; a missing preference or a
        // null decrypt result throws at the !! and is caught by the caller in setupOriginSpinner.
        val cards = cardListViewModel.findCardList(
            cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
        )

        // Only active cards are used. Each adds a spinner label and a CardContainer inserted at
        // index 0, so cardItems ends up reversed: active cards A then B give labels [placeholder,
        // A, B] but cardItems [B, A]. The bank fields are fixed to SEPAH and the owner is the
        // user's own decrypted name, with a leading space on the last name.
        val cardList = cards.cards!!
        for (i in cardList.indices) {
            if (cardList.get(i).active) {
                spinnerLabels.add(
                    (StringUtil.formatDashedCardNumber(cardList.get(i).cardNumber) + "_" + cardList.get(i).description)
                )
                cardItems!!.add(
                    0, CardContainer(
                        CardEntity(
                            "SEPAH",
                            getString(R.string.sepah),
                            StringUtil.parseLongOrZero(cardList.get(i).cardNumber),
                            "",
                            "",
                            cardList.get(i).description,
                            cryptoHelper
                                .decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!),
                            " " + cryptoHelper
                                .decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!),
                            cardList[i].active,
                            cardList[i].priority
                        )
                    )
                )
            }
        }
    }

    // setup filter input
    private fun setupFilterInput() {
        // Attaches OriginCardFilterLambda to the filter field with a fresh FilterData each time
        // showStep runs.
        val filterData = FilterData()
        val filterInput = findViewById<View>(R.id.filterEdittext) as CEditText
        filterInput.addOnTextChangedListener(OriginCardFilterLambda(this, filterData, filterInput))
    }

    /**
     * Rebuilds the origin spinner from scratch: clears the labels, puts the placeholder at index
     * 0, recreates cardItems, loads own cards from storage or requests them, loads the destination
     * cards, then installs a new adapter.
     */
    private fun setupOriginSpinner() {
        spinnerLabels.clear()
        spinnerLabels.add(getString(R.string.origin_card_3))
        cardItems = java.util.ArrayList<CardContainer>()
        originCardSpinner!!.setVisibility(View.VISIBLE)

        // loadDestinationCards dismisses this dialog when it builds the list from storage, and
        // loadCardsForFlow dismisses it as well.
        progressDialog!!.show()

        // use the locally stored cards if there are any,
        // otherwise request them
        val hasCardList = cardListViewModel.hasCardList(
            cryptoHelper.decrypt(
                PreferenceHelper.getString(AppContext.get(), "cid")!!
            )!!
        )

        // Stored cards are read synchronously and any failure is only logged; without stored cards
        // requestCardList is called, and the result comes back through the cardList observer
        // registered in setupViewModels.
        if (hasCardList) {
            try {
                loadCardItems()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            cardListViewModel.requestCardList()
        }

        // load the destination cards
        try {
            // Must run after cardItems is filled, because the destination list starts with a copy
            // of the user's own cards.
            loadDestinationCards()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The adapter gets an array snapshot of spinnerLabels, so labels added to the list after
        // this point do not appear until the spinner is rebuilt.
        val labels = spinnerLabels.toTypedArray()
        val adapter = OriginCardSpinnerAdapter(
            this,
            labels,
            applicationContext,
            android.R.layout.simple_spinner_item,
            labels
        )
        adapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )
        originCardSpinner!!.setPaddingSafe(0, 0, 0, 0)
        originCardSpinner!!.setAdapter(adapter)
        // Preselects the card passed in the cardNumber extra. The loop starts at 1 to skip the
        // placeholder and compares the numbers with dashes removed; if several labels match, the
        // last match stays selected.
        if (intent.hasExtra("cardNumber")) {
            for (i in 1 until spinnerLabels.size) {
                val firstIndex =
                    spinnerLabels[i].indexOf("_")
                val cardNumber =
                    spinnerLabels[i].substring(
                        0,
                        firstIndex
                    )
                if (StringUtil.removeDashes(cardNumber) == StringUtil.removeDashes(
                        intent.getStringExtra("cardNumber")
                    )
                ) {
                    originCardSpinner!!.setSelection(i)
                }
            }
        }
        originCardSpinner!!.setFloatingLabelText(resources.getString(R.string.card_number2))

        originCardSpinner!!.setOnItemSelectedListener(
            EmptySpinnerListener()
        )
    }

    /**
     * Configures the card scanner with the default mask on, the hint off and a custom overlay
     * layout. The scan result filter is set on AccubinActivity as a class-level setting, so it
     * applies to every scan started afterwards.
     */
    private fun setupAccubin() {
        accubinConfig = AccubinConfiguration()
        accubinConfig.setDisplayDefaultMask(true)
        accubinConfig.setDisplayHint(false)
        accubinConfig.setCustomOverlay(R.layout.custom_overlay)

        AccubinActivity.setScanResultFilter(
            CardScanResultFilter()
        )
    }

    /**
     * Both view models come from ViewModelProviders scoped to this activity. requestCardList runs
     * on every creation, even when cards are already stored. All observers are bound to this
     * lifecycle owner, and the rrn observer watches cacheViewModel, which is reached through
     * BaseActivity rather than this instance.
     */
    private fun setupViewModels() {
        cardListViewModel =
            ViewModelProviders.of(
                this
            ).get(CardListViewModel::class.java)
        destinationCardListViewModel =
            ViewModelProviders.of(
                this
            ).get(DestinationCardViewModel::class.java)

        cardListViewModel.requestCardList()

        BaseActivity.cacheViewModel.rrn.observe(
            this,
            OriginCardSequenceObserver(this)
        )

        // observe the changes in the destination card lists
        destinationCardListViewModel.cardsLiveData!!.observe(
            this, OriginCardListObserver(this)
        )

        destinationCardListViewModel.destinationCardsLiveData!!.observe(
            this, DestinationCardsObserver(this)
        )

        destinationCardListViewModel.messageLiveData.observe(
            this, MessageObserver<Any>(this)
        )

        // observe the changes in the origin card list
        cardListViewModel.cardList!!.observe(this,
            OwnCardListObserver(this))
    }

    /**
     * Attaches OriginCardNavVisibilityListener to this activity's keyboard show and hide changes.
     */
    private fun setupOcrHelper() {
        KeyboardVisibilityDetector.attach(
            this,
            OriginCardNavVisibilityListener(this)
        )
    }

    /**
     * Resolves every view once, after setContentView. The explicit casts throw ClassCastException
     * if a layout element has another type. The target field gets DashSeparatorWatcher before
     * OriginCardTextWatcher, and text watchers run in the order they were added.
     */
    @SuppressLint("WrongViewCast")
    fun bindViews() {

        bankNameThree = findViewById<CTextView>(R.id.bank_name_three)

        bankThree = findViewById<CTextView>(R.id.bank_three)

        payIdLayout = findViewById<View>(R.id.lin_pay_id) as LinearLayout

        accountReceiptView =
            findViewById<CTextView>(R.id.account_to_account_money_transfer_receipt)

        timeReceiptView = findViewById<CTextView>(R.id.time_receipt)

        originAccountReceiptView =
            findViewById<CTextView>(R.id.origin_account_receipt)

        nameReceiptView = findViewById<CTextView>(R.id.name_receipt)

        bankNameReceiptView = findViewById<CTextView>(R.id.bank_name_receipt)

        targetAccountReceiptView =
            findViewById<CTextView>(R.id.target_account_receipt)

        targetAccountTitleView = findViewById<CTextView>(R.id.target_account_title)

        targetAccountReceiptTitleView =
            findViewById<CTextView>(R.id.target_account_receipt_title)

        transferAmountReceiptView =
            findViewById<CTextView>(R.id.transfer_amount2)

        transactionDescriptionReceiptView =
            findViewById<CTextView>(R.id.transaction_description2)

        issueTrackingView = findViewById<CTextView>(R.id.issue_tracking)

        shareImage = findViewById<ImageView>(R.id.img_share)

        ocrButton = findViewById<ImageView>(R.id.ocr_button)

        ocrLayout = findViewById<View>(R.id.lin_view_ocr)

        transferAmountInput = findViewById<CEditText>(R.id.transfer_amount)

        descriptionLayout = findViewById<View>(R.id.linDescription) as LinearLayout

        descriptionInput = findViewById<CEditText>(R.id.description)

        cvv2Input = findViewById<CEditText>(R.id.cvv2)

        pinInput = findViewById<CEditText>(R.id.pin2)

        transactionDescriptionInput =
            findViewById<CEditText>(R.id.transaction_description)

        paymentCodeInput = findViewById<CEditText>(R.id.payment_code)

        expireDateInput = findViewById<CTextView>(R.id.confirm_pass2)

        originCardView = findViewById<CTextView>(R.id.origin_card_three)

        targetCardView = findViewById<CTextView>(R.id.target_card_three)

        bankNameView = findViewById<CTextView>(R.id.bank_name)

        taxAmountView = findViewById<CTextView>(R.id.tax_amount_recipt)

        accountOwnerView = findViewById<CTextView>(R.id.account_owner_three)

        bankReceiptLayout = findViewById<View>(R.id.lin_bank_recipt)

        wageLayout = findViewById<View>(R.id.lin_wage)

        bankNameField = findViewById<CTextView>(R.id.bank_name_field)

        ownerLayout = findViewById<RelativeLayout>(R.id.lin_owner)

        transactionReceiptView = findViewById<View>(R.id.transaction_receipt)

        payIdView = findViewById<CTextView>(R.id.pay_id)

        stepThreeView = findViewById<View>(R.id.origin_accounts_step_three)

        ocrTitleView = findViewById<CTextView>(R.id.ocr_title)
        titleTwoView = findViewById<CTextView>(R.id.title_2)
        titleThreeView = findViewById<CTextView>(R.id.title_3)

        targetAccountInput = findViewById<CEditText>(R.id.target_account)

        mainTitleView = findViewById<CTextView>(R.id.title_main_manu)

        shabaOwnerView = findViewById<CTextView>(R.id.shaba_account_owner)

        backButton = findViewById<Button>(R.id.btn_back_to_first_page)

        originCardSpinner = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner

        targetAccountLayout = findViewById<View>(R.id.lin_target_acount) as LinearLayout

        searchLayout = findViewById<View>(R.id.linSearch) as LinearLayout

        receiptLayout = findViewById<View>(R.id.view_receipt) as LinearLayout

        accountsRecycler = findViewById<RecyclerView>(R.id.recyclerView)

        originAccountSelectButton = findViewById<ImageView>(R.id.origin_acount_select_button)

        nextButton = findViewById<Button>(R.id.btn_next)

        // The amount field is shown with comma grouping, which submitTransfer strips again before
        // parsing the amount.
        transferAmountInput!!.addTextChangedListener(CommaSeparatorWatcher(transferAmountInput!!))
        targetAccountInput!!.addTextChangedListener(DashSeparatorWatcher(targetAccountInput!!))

        // setup the next button click listener
        nextButton!!.setOnClickListener(OriginCardTransferClickListener(this))

        // setup the ocr button click listener for scanning the card
        ocrButton!!.setOnClickListener(OcrClickListener(this))

        // The next button label set here is overwritten with btn_next by the first showStep call.
        fontHelper.setButtonFont(
            "IRANSansMobile_Bold_F.ttf",
            nextButton!!,
            getString(R.string.app_login),
            this
        )

        originAccountSelectButton!!.setOnClickListener(OriginCardSelectClickListener(this))

        targetAccountInput!!.addTextChangedListener(OriginCardTextWatcher(this))
    }

    /**
     * Builds the confirmation form (screenState 3, flowType 4) from originCardNumber,
     * targetCardNumber and ownerName, which must already hold the chosen cards and owner.
     */
    @SuppressLint("SetTextI18n")
    fun showConfirmStep() {
        val wageAmount = findViewById<CTextView>(R.id.wage)
        // Removing the previous watcher first keeps exactly one wage watcher on the amount field
        // when this screen is shown again, for example after going back from the receipt.
        amountWatcher?.let { transferAmountInput!!.removeTextChangedListener(it) }
        amountWatcher = null
        wageAmount.setText("0")
        expireDateInput!!.setText("")
        pinInput!!.setText("")
        cvv2Input!!.setText("")
        // For a destination bank other than SEPAH the wage view follows the amount as it changes;
        // for SEPAH it stays at the 0 set above.
        if (!bankCode_.equals("SEPAH")) {
            amountWatcher = AmountFormatWatcher(wageAmount).also { transferAmountInput!!.addTextChangedListener(it) }
        }
        bankNameThree!!.setText(bankTitle_)

        // Displaying the bank icon when we
        // are showing the bank title
        val bankIconResolver = BankIconResolver()
        // A failure resolving the icon is only logged, and the bank title stays without an icon.
        try {
            val bankIcon = bankIconResolver.resolveIcon(
                bankTitle_.toString()
            )
            bankNameThree!!.setCompoundDrawablesWithIntrinsicBounds(
                bankIcon.icon,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Hides every entry and list widget; only stepThreeView and the next button, relabeled
        // confirm, remain visible on this screen.
        ocrLayout!!.setVisibility(View.GONE)
        ocrTitleView!!.setVisibility(View.GONE)
        ocrButton!!.setVisibility(View.GONE)
        screenState = 3
        flowType = 4
        mainTitleView!!.setText(R.string.card_money_transfer)
        nextButton!!.setVisibility(View.VISIBLE)
        stepThreeView!!.setVisibility(View.VISIBLE)
        nextButton!!.setText(R.string.confirm)
        targetAccountLayout!!.setVisibility(View.GONE)
        titleThreeView!!.setVisibility(View.GONE)
        titleTwoView!!.setVisibility(View.GONE)
        originCardSpinner!!.setVisibility(View.GONE)
        accountsRecycler!!.setVisibility(View.GONE)
        searchLayout!!.setVisibility(View.GONE)
        ownerLayout!!.setVisibility(View.GONE)
        originCardView!!.setText(StringUtil.formatDashedCardNumber(originCardNumber))
        targetCardView!!.setText(targetCardNumber)
        accountOwnerView!!.setText(ownerName)
        targetAccountTitleView!!.setText(resources.getString(R.string.card_number3))

        // The toggle listeners are set again on every call; setOnClickListener replaces the
        // previous listener, so repeated calls do not stack them.
        val showHidePin = findViewById<ImageView>(R.id.showHide)
        showHidePin.setOnClickListener(ClearButtonListener(this, showHidePin))

        val showHideCvv2 = findViewById<ImageView>(R.id.showHideCvv2)
        showHideCvv2.setOnClickListener(OriginCardToggleClickListener(this, showHideCvv2))

        // Opens the expiry picker; the chosen date comes back through the DateParts event handler.
        expireDateInput!!.setOnClickListener(DatePickerClickListener(this))
    }

    // shows the list of cards to choose the destination card from
    fun showCardListStep() {
        // Screen 2: shows the destination recycler with the search box, hides the entry widgets
        // and the origin spinner, and hides the keyboard.
        titleThreeView!!.setVisibility(View.GONE)
        titleTwoView!!.setVisibility(View.GONE)
        screenState = 2
        mainTitleView!!.setText(R.string.origin_cards)
        nextButton!!.setVisibility(View.VISIBLE)
        nextButton!!.setText(R.string.get_card_list)
        ocrLayout!!.setVisibility(View.GONE)
        ocrTitleView!!.setVisibility(View.GONE)
        ocrButton!!.setVisibility(View.GONE)
        targetAccountLayout!!.setVisibility(View.GONE)
        originCardSpinner!!.setVisibility(View.GONE)
        accountsRecycler!!.setVisibility(View.VISIBLE)
        searchLayout!!.setVisibility(View.VISIBLE)
        ownerLayout!!.setVisibility(View.GONE)
        hideKeyboard(this)
    }

    private fun transferCardToShetab(encodedRequest: String) {
        // The call is stored first so onDestroy can cancel it, then enqueued with
        // OriginCardCallback.
        transferCall =
            HamrahBankApp.primaryApi.transferSepahCardToShetabCard(encodedRequest)
        enqueueTransfer(transferCall!!)
    }

    // Fetching the shetab card info
    private fun fetchShetabCardInfo(encodedRequest: String) {
        // Stored for cancellation in onDestroy, then enqueued with OriginCardTransferCallback.
        cardInfoCall = HamrahBankApp.primaryApi.getShetabCardInfo(encodedRequest)
        enqueueCardInfo(cardInfoCall!!)
    }

    /**
     * Shows the progress dialog and asks the destination view model for cards: type 1 maps to
     * SEPAH_CARD and any other value to SHETAB_CARD.
     */
    @SuppressLint("HardwareIds")
    fun requestCardsByType(requestType: Int) {
        this.showProgressDialog()
        if (requestType == 1) {
            destinationCardListViewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
        } else {
            destinationCardListViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
        }
    }

    /**
     * Rebuilds the destination list when removeCardsById for the current cid returns true: own
     * cards first, then stored accounts, then beneficiaries only when flowType is 2 and
     * removeCardsFor returns false. When removeCardsById returns false it requests type 2 cards
     * instead.
     */
    fun loadCardsForFlow(flowType: Int) {
        dismissProgressDialog()

        if (this@OriginCardMoneyTransferActivity.destinationCardListViewModel.removeCardsById(
                cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
            )
        ) {
            try {
                selectedItems = ArrayList()
                if (cardItems!!.size > 0) {
                    selectedItems!!.addAll(cardItems!!)
                }

                try {
                    val cards = destinationCardListViewModel.findAccountList(
                        cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                    ).items!!
                    for (i in cards.indices) {
                        selectedItems!!.add(
                            CardContainer(
                                CardEntity(
                                    cards[i].bankID,
                                    cards[i].bankIDDesc,
                                    cards[i].cardNumber,
                                    cards[i].createGateType,
                                    cards[i].createGateTypeDesc,
                                    cards[i].description,
                                    cards[i].firstName,
                                    cards[i].lastName,
                                    cards[i].isFavorite,
                                    cards[i].priority
                                )
                            )
                        )
                    }

                    // The infix and does not short-circuit, so removeCardsFor is evaluated even
                    // when flowType is not 2.
                    if (!this@OriginCardMoneyTransferActivity.destinationCardListViewModel.removeCardsFor(
                            cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                        ) and (flowType == 2)
                    ) {
                        val cardList =
                            destinationCardListViewModel.findCardList(
                                cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                            ).beneficiaries!!
                        for (i in cardList.indices) {
                            selectedItems!!.add(
                                CardContainer(
                                    cardList[i]
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A failure reading stored accounts or beneficiaries is only logged, and the
                    // list built up to that point is still shown.
                    e.printStackTrace()
                }
                progressDialog!!.dismiss()
                // Reorders selectedItems in place so favourite entries come first before the
                // adapter is created.
                prioritizePaidCards(selectedItems!!)
                this@OriginCardMoneyTransferActivity.cardListAdapter =
                    AccountTransferAdapter(selectedItems!!)
                val layoutManager = LinearLayoutManager(AppContext.get())
                // Orientation 1 is LinearLayoutManager.VERTICAL, the same value
                // loadDestinationCards passes by name.
                layoutManager
                    .setOrientation(1)
                accountsRecycler!!
                    .setLayoutManager(layoutManager)
                accountsRecycler!!
                    .setAdapter(cardListAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            requestCardsByType(2)
        }
    }

    /**
     * Chooses by the two view model checks: removeCardsFor returning false requests type 1 cards,
     * removeCardsById returning false requests type 2 cards, and when both return true the list is
     * built locally from own cards, stored accounts and beneficiaries.
     */
    fun loadDestinationCards() {
        if (!destinationCardListViewModel
                .removeCardsFor(
                    cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                )
        ) {
            requestCardsByType(1)
        } else {
            if (!destinationCardListViewModel
                    .removeCardsById(
                        cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                    )
            ) {
                requestCardsByType(2)
            } else {
                selectedItems = ArrayList()
                if (cardItems!!.size > 0) {
                    selectedItems!!.addAll(cardItems!!)
                }
                try {
                    val cards = destinationCardListViewModel.findAccountList(
                        cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                    ).items!!
                    for (i in cards.indices) {
                        selectedItems!!.add(
                            CardContainer(
                                CardEntity(
                                    cards[i].bankID,
                                    cards[i].bankIDDesc,
                                    cards[i].cardNumber,
                                    cards[i].createGateType,
                                    cards[i].createGateTypeDesc,
                                    cards[i].description,
                                    cards[i].firstName,
                                    cards[i].lastName,
                                    cards[i].isFavorite,
                                    cards[i].priority
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This read has no local try, so an exception here propagates to the catch around
                // loadDestinationCards in setupOriginSpinner.
                val cardList =
                    destinationCardListViewModel.findCardList(
                        cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                    ).beneficiaries!!
                for (i in cardList.indices) {
                    selectedItems!!.add(
                        CardContainer(
                            cardList[i]
                        )
                    )
                }
                progressDialog!!.dismiss()
                prioritizePaidCards(selectedItems!!)
                this.cardListAdapter =
                    AccountTransferAdapter(
                        selectedItems!!
                    )
                var layoutManager = LinearLayoutManager(AppContext.get())
                layoutManager
                    .setOrientation(
                        LinearLayoutManager.VERTICAL
                    )
                accountsRecycler!!.setLayoutManager(layoutManager)
                accountsRecycler!!.setAdapter(cardListAdapter)
            }
        }
    }

    /**
     * Builds a plain-text receipt from the views filled by showReceipt, so it carries transaction
     * data only after that call. Card numbers are shared without dashes, and the text is offered
     * through a chooser.
     */
    fun shareReceiptText() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        val text = getString(R.string.sepahmb) +
                "\n" + resources.getString(R.string.successful_operation) +
                "\n" + resources.getString(R.string.title_receipt) +
                accountReceiptView!!.text + "\n" +
                resources.getString(R.string.time_receipt) +
                timeReceiptView!!.text + "\n" +
                resources.getString(R.string.origin_card_receipt) +
                StringUtil.removeDashes(
                    originAccountReceiptView!!
                        .text
                        .toString()
                ) + "\n" +
                resources.getString(R.string.target_card_receipt2) +
                StringUtil.removeDashes(
                    targetAccountReceiptView!!
                        .text
                        .toString()
                ) + "\n" +
                resources.getString(R.string.bank_name2) +
                bankNameView!!.text + "\n" +
                resources.getString(R.string.name_receipt) +
                nameReceiptView!!.text + "\n" +
                resources.getString(R.string.transfer_amount) +
                transferAmountReceiptView!!.text + "\n" +
                resources.getString(R.string.issue_tracking) +
                issueTrackingView!!.text + "\n"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.sharing)
            )
        )
    }

    /**
     * Resets to the entry screen (screenState 1, flowType 3, bank code SEPAH) and fills the
     * destination field and owner text. Any step other than 5 also rebuilds the origin spinner and
     * reloads cards; step 5 keeps the current spinner and is used when going back or when a
     * destination card is picked.
     */
    fun showStep(step: Int, accountNumber: String, accountOwner: String) {
        cardsLoading = false
        if (step != 5) {
            try {
                setupOriginSpinner()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Clear the screen and show the ocr layout
        // for getting the card number
        bankCode_ = "SEPAH"
        flowType = 3
        screenState = 1

        ocrLayout!!.setVisibility(View.VISIBLE)
        ocrButton!!.setVisibility(View.VISIBLE)
        ocrTitleView!!.setVisibility(View.VISIBLE)
        mainTitleView!!.setText(R.string.card_money_transfer)
        targetAccountLayout!!.setVisibility(View.VISIBLE)
        originCardSpinner!!.setVisibility(View.VISIBLE)
        accountsRecycler!!.setVisibility(View.GONE)
        searchLayout!!.setVisibility(View.GONE)
        ownerLayout!!.setVisibility(View.VISIBLE)
        titleTwoView!!.setVisibility(View.VISIBLE)
        titleThreeView!!.setVisibility(View.VISIBLE)
        targetAccountInput!!.setGravity(Gravity.CENTER_HORIZONTAL)
        shabaOwnerView!!.setGravity(Gravity.CENTER_HORIZONTAL)
        // Setting the text fires the destination field's watchers, just as typing would.
        targetAccountInput!!.setText(accountNumber)
        shabaOwnerView!!.setText(accountOwner)
        nextButton!!.setText(R.string.btn_next)
        setupFilterInput()
    }

    /**
     * Switches to the receipt (screenState 4) using the transfer response JSON and the shared
     * transferRequest. The response must contain a transferToShetabResponse object with coreDate,
     * coreTime and traceNumber, otherwise getJSONObject or get throws JSONException after the
     * views have already been switched.
     */
    @SuppressLint("SetTextI18n")
    fun showReceipt(jobject: JSONObject) {
        ocrLayout!!.setVisibility(View.GONE)
        ocrTitleView!!.setVisibility(View.GONE)
        ocrButton!!.setVisibility(View.GONE)
        mainTitleView!!.setText(R.string.transaction_receipt)
        screenState = 4
        bankNameView!!.setText(bankTitle_)

        // Displaying the bank icon when we
        // are showing the bank title
        val bankIconResolver = BankIconResolver()
        try {
            val bankIcon = bankIconResolver.resolveIcon(
                bankTitle_.toString()
            )
            bankNameView!!.setCompoundDrawablesWithIntrinsicBounds(
                bankIcon.icon,
                null,
                null,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val linearLayout = findViewById<LinearLayout>(ViewIds.lin_message)
        linearLayout.setVisibility(View.GONE)

        // Replaces the bank row heading with a fixed label for the receipt.
        bankThree!!.setText("کارت مبدا:")
        nextButton!!.setVisibility(View.GONE)
        stepThreeView!!.setVisibility(View.GONE)
        transactionReceiptView!!.setVisibility(View.VISIBLE)
        bankReceiptLayout!!.setVisibility(View.VISIBLE)
        wageLayout!!.setVisibility(View.VISIBLE)
        nextButton!!.setText(R.string.confirm)
        targetAccountLayout!!.setVisibility(View.GONE)
        titleThreeView!!.setVisibility(View.GONE)
        originCardSpinner!!.setVisibility(View.GONE)
        accountsRecycler!!.setVisibility(View.GONE)
        searchLayout!!.setVisibility(View.GONE)
        ownerLayout!!.setVisibility(View.GONE)
        targetAccountReceiptTitleView!!.setText(
            resources.getString(R.string.target_card_receipt2)
        )

        // The receipt fee is copied from the wage view of the confirmation form, so it shows
        // whatever the wage watcher last wrote there, or 0.
        val wageAmount = findViewById<CTextView>(ViewIds.wage)
        taxAmountView!!.setText(wageAmount.getText().toString())
        // The same button is looked up three times by one id; it is made visible, relabeled and
        // given OriginCardSubmitListener.
        val addToCardsButton = findViewById<Button>(ViewIds.btn_add_target_account)
        addToCardsButton.setVisibility(View.VISIBLE)
        val addToCardsButton2 = findViewById<Button>(ViewIds.btn_add_target_account)
        addToCardsButton2.setText(getString(R.string.adding_to_origin_cards))
        val addToCardsListener =
            findViewById<Button>(ViewIds.btn_add_target_account)
        addToCardsListener.setOnClickListener(OriginCardSubmitListener(this))
        shareImage?.setOnClickListener(ShareReceiptClickListener(this))
        backButton!!.setOnClickListener(OriginCardClickListener(this))

        fontHelper.setButtonFont(
            "IRANSansMobile_Medium_F.ttf",
            backButton!!,
            resources.getString(R.string.back_to_first_page),
            this
        )

        timeReceiptView!!.setText(
            StringUtil.formatCompactDate(
                jobject.getJSONObject(
                    "transferToShetabResponse"
                ).get(
                    "coreDate"
                ).toString()
            ) + " " + StringUtil.formatTime(
                jobject.getJSONObject(
                    "transferToShetabResponse"
                ).get(
                    "coreTime"
                ).toString()
            )
        )
        issueTrackingView!!.setText(
            jobject.getJSONObject("transferToShetabResponse").get("traceNumber").toString()
        )
        targetAccountReceiptView!!.setText(
            StringUtil.formatDashedCardNumber(transferRequest.destinationCardNumber)
        )
        originAccountReceiptView!!.setText(
            StringUtil.formatDashedCardNumber(transferRequest.sourceCardNumber)
        )
        nameReceiptView!!.setText(
            ownerName
        )
        accountReceiptView!!.setText(resources.getString(R.string.card_to_card_money_transfer))
        transferAmountReceiptView!!.setText(
            StringUtil.addThousandsSeparators(transferRequest.transactionAmount.toString())
        )
        // When no payment code was entered the pay id row is hidden; any entered code is shown in
        // it.
        if (transferRequest.specialNumber == "") {
            payIdLayout!!.setVisibility(View.GONE)
        } else {
            payIdLayout!!.setVisibility(View.VISIBLE)
            payIdView!!.setText(transferRequest.specialNumber)
        }
    }

    /**
     * Fills transferRequest from the form and the stored context, encrypts its Gson JSON and sends
     * it. Parsing throws before anything is sent unless localDate and sequence are integers and
     * controllingData is non-null. An OriginCardShowRunnable is posted with a 5000 ms delay on
     * every call, whether or not a request was sent.
     */
    @SuppressLint("HardwareIds")
    fun submitTransfer(rrn: String, sequence: String) {
        if (canSubmit) {
            canSubmit = false
            progressDialog!!.show()
            transferRequest.nickname =
                cryptoHelper.decrypt(
                    PreferenceHelper
                        .getString(
                            applicationContext,
                            "nickname"
                        )!!
                )
            transferRequest.localTime = localTime
            // Integer.parseInt throws NumberFormatException for a null or non-numeric localDate.
            transferRequest.localDate = Integer.parseInt(localDate)
            transferRequest.firstname = firstName
            transferRequest.lastname = lastName
            transferRequest.controllingData = controllingData!!
            transferRequest.cvv2 = cvv2Input!!.getText().toString()
            // Card numbers are taken from the confirmation views with dashes removed, so they
            // match what the user saw on screen.
            transferRequest.destinationCardNumber =
                StringUtil.removeDashes(
                    targetCardView!!.getText().toString()
                )
            transferRequest.sourceCardNumber =
                StringUtil.removeDashes(
                    originCardView!!.getText().toString()
                )
            // expireDateInput holds the "year/month" text written by the DateParts handler.
            // Dropping the first two characters keeps the last two year digits, so "1403/5"
            // becomes "03/5", and the month is then padded to two digits, giving "03/05". A text
            // shorter than two characters throws here.
            var expire = expireDateInput!!.getText().toString()
            expire = expire.substring(2)
            if (expire.contains("/"))
                expire = expire.substringBefore("/") + "/" + expire.substringAfter("/").padStart(2, '0')
            expire = StringUtil.removeSlashes(expire)
            transferRequest.expireDate = expire
            transferRequest.specialNumber =
                paymentCodeInput!!.getText().toString()
            transferRequest.cardPassword = pinInput!!.getText().toString()
            transferRequest.rrn = rrn
            // toInt throws NumberFormatException when sequence is not an integer.
            transferRequest.sequence = sequence.toInt()
            // The comma-grouped amount text has its commas stripped before it is parsed into the
            // Long transactionAmount.
            transferRequest.transactionAmount =
                StringUtil.parseLongOrZero(
                    StringUtil.removeCommas(
                        transferAmountInput!!
                            .getText()
                            .toString()
                    )
                )
            // The whole request, including the PIN and CVV2, is serialized by Gson and encrypted
            // before sending; the encrypted text is also kept in encodedRequest.
            encodedRequest =
                cryptoHelper.encrypt(Gson().toJson(transferRequest).toString())
            transferCardToShetab(encodedRequest)
        } else {
            progressDialog!!.dismiss()
        }
        // The no-argument Handler uses the looper of the calling thread.
        val handler = Handler()
        handler.postDelayed(
            OriginCardShowRunnable(
                this
            ), 5000
        )
    }

    /**
     * The callback is cast unchecked to Callback<T>; OriginCardCallback receives this activity.
     */
    private fun <T> enqueueTransfer(call: Call<T>) {
        call.enqueue(OriginCardCallback(this) as Callback<T>)
    }

    /**
     * Builds a GetShetabCardInfoRequest for the destination number in shabaNumber and the selected
     * origin card. The local transferRequest shadows the field of the same name, so the shared
     * transfer request is left untouched. When both numbers are equal the progress dialog is
     * closed and an error toast is shown instead of sending.
     */
    @SuppressLint("HardwareIds")
    fun requestCardInfo(localTime: String, localDate: String, rrn: String, sequence: String, shabaNumber: String) {
        val transferRequest = GetShetabCardInfoRequest()
        transferRequest.rrn = rrn
        transferRequest.localDate = localDate.toInt()
        transferRequest.localTime = localTime
        transferRequest.sequence = sequence.toInt()
        transferRequest.nickname =
            cryptoHelper.decrypt(
                PreferenceHelper.getString(applicationContext, "nickname")!!
            )
        transferRequest.destinationCardNumber =
            StringUtil.parseLongOrZero(shabaNumber)
        transferRequest.sourceCardNumber =
            StringUtil.parseLongOrZero(StringUtil.removeDashes(originCardNumber))
        if (transferRequest.destinationCardNumber == transferRequest.sourceCardNumber) {
            progressDialog!!.dismiss()
            ToastMaker.error(
                applicationContext,
                resources.getString(R.string.wrong_card4),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            fetchShetabCardInfo(
                cryptoHelper.encrypt(Gson().toJson(transferRequest).toString())
            )
        }
    }

    /**
     * Unchecked cast as in enqueueTransfer; OriginCardTransferCallback receives this activity.
     */
    private fun <T> enqueueCardInfo(call: Call<T>) {
        call.enqueue(OriginCardTransferCallback(this) as Callback<T>)
    }

    // moves the active stored cards and accounts to the top of the list
    private fun prioritizePaidCards(allAccounts: java.util.ArrayList<CardContainer>): java.util.ArrayList<CardContainer> {
        // Favourites are read from stored beneficiaries and accounts; a failed read leaves that
        // list empty and is only logged. The input list is changed in place and also returned.
        val paidCards = java.util.ArrayList<CardEntity>()
        val paidAccounts = java.util.ArrayList<CardEntity>()
        try {
            paidCards.addAll(
                destinationCardListViewModel.findCardList(
                    cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                ).beneficiaries!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            paidAccounts.addAll(
                destinationCardListViewModel.findAccountList(
                    cryptoHelper.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
                ).items!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var activeCards = java.util.ArrayList<CardEntity>()

        for (c in paidCards) {
            if (c.isFavorite)
                activeCards.add(c)
        }

        var activeAccounts = java.util.ArrayList<CardEntity>()

        for (a in paidAccounts) {
            if (a.isFavorite)
                activeAccounts.add(a)
        }

        // Walking favourites from last to first and moving each match to index 0 leaves them in
        // their stored order: favourites [X, Y] move Y first, then X ahead of it, giving [X, Y,
        // ...]. Matching compares cardNumber, and removeAt followed by add(0) keeps the size
        // constant, so the index range stays valid.
        for (i in activeCards.size - 1 downTo 0) {
            for (m in 0 until allAccounts.size) {
                if (allAccounts[m].cards.cardNumber == activeCards[i].cardNumber) {
                    val c = allAccounts[m]
                    allAccounts.removeAt(m)
                    allAccounts.add(0, c)
                }
            }
        }

        // Accounts are moved after cards, so favourite accounts end up above favourite cards at
        // the top of the list.
        for (i in activeAccounts.size - 1 downTo 0) {
            for (m in 0 until allAccounts.size) {
                if (allAccounts[m].cards.cardNumber == activeAccounts[i].cardNumber) {
                    val c = allAccounts[m]
                    allAccounts.removeAt(m)
                    allAccounts.add(0, c)
                }
            }
        }
        return allAccounts
    }

}
