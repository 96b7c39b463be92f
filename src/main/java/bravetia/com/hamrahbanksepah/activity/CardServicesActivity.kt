/*
 * Drives a three-stage card screen: it loads the user's card list, shows the details of one chosen
 * card, and sends block-card or change-default-account requests. stepState records the current
 * stage ("stepOne", "stepTwo", "stepthree"); onBackPressed reads it, and the stage methods toggle
 * visibility between the card_list/recyclerView pair and card_list_result. Every request follows
 * the same path: build a request object, fill nickname from the decrypted preference, serialise it
 * with Gson, encrypt it with requestCipher, then enqueue a primaryApi call whose callback class
 * gets this activity. Card selection arrives as an EventBus CardInfo event, which is delivered
 * only between onStart and onStop. The callback and listener classes read and change this screen's
 * state through the companion accessors.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardListAdapter
import app.ui.dialog.ErrorDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import ir.hamsaa.RtlMaterialSpinner
import kotlinx.android.synthetic.main.activity_card_services.navigation
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.BlackCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.ChangeDefaultAccountRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetAccountListRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetCardInfoRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.DialogHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RequestHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.CardInfo
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.cards.CardItem

class CardServicesActivity : BaseActivity() {

    // Static accessors used by the listener and callback classes of this screen
    companion object {
        @JvmStatic
        fun getCardNumberText(activity: CardServicesActivity) = activity.card_number

        @JvmStatic
        fun getCardTypeText(activity: CardServicesActivity) = activity.card_type

        @JvmStatic
        fun getDefaultAccountNumberText(activity: CardServicesActivity) = activity.defult_account_number

        @JvmStatic
        fun getNameAndFamilyText(activity: CardServicesActivity) = activity.name_and_famely

        @JvmStatic
        fun getOpeningBankBranchText(activity: CardServicesActivity) = activity.opening_bank_branch

        @JvmStatic
        fun getRequestHelper(activity: CardServicesActivity) = activity.requestHelper

        @JvmStatic
        fun getCipher(activity: CardServicesActivity) = activity.requestCipher

        @JvmStatic
        fun getProgressDialog(activity: CardServicesActivity) = activity.loadingDialog

        @JvmStatic
        fun getCardNumber(activity: CardServicesActivity) = activity.cardNumber

        @JvmStatic
        fun getBlockedCardAdapter(activity: CardServicesActivity) = activity.blockedCardAdapter

        @JvmStatic
        fun getErrorDialog(activity: CardServicesActivity) = activity.errorDialog

        /**
         * Only assigns the dialog to errorDialog, so a later getErrorDialog call returns it.
         */
        @JvmStatic
        fun showErrorDialog(activity: CardServicesActivity, dialog: ErrorDialog2) {
            activity.errorDialog = dialog
        }

        /**
         * Lets a listener start a block-card request with a numeric card number, which runs
         * requestBlackCard on this activity.
         */
        @JvmStatic
        fun requestBlackCardFor(activity: CardServicesActivity, cardNumber: Long) = activity.requestBlackCard(cardNumber)
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_services)

        // Must be created before showAccountStep(0) below, which calls loadingDialog!!.show().
        loadingDialog = LoadingDialog(this)

        var titleNameAccount = findViewById<CTextView>(R.id.title_name_account)

        // Requires "firstname" and "lastname" to be stored in preferences; if either is missing,
        // the !! throws NullPointerException. showCardInfo later copies this text into
        // name_and_famely.
        titleNameAccount.text =  (requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)) +
                " " +
                requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)

        var toolbarTitle = findViewById<CTextView>(R.id.title_main_manu)

        toolbarTitle.text = resources.getString(R.string.card_list)

        // Must run after setContentView and before showAccountStep, because showAccountStep
        // dereferences recyclerView, card_list and card_list_result with !!.
        bindViews()

        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        accountItems = arrayListOf()

        // Step 0 is the only step that sends a request: the card list fetch.
        showAccountStep(0)

        // navigationListener is built when the activity is constructed, because it is declared as
        // a property initializer, so it already exists here.
        navigation.setOnNavigationItemSelectedListener(navigationListener)

        navigation.selectedItemId = R.id.operations

        isActive = false

        BottomNavigationHelper.disableShiftMode(navigation)

        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation!!, this)

        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels whichever Retrofit calls are still stored; the safe call skips any that were never
     * made. Each field holds only the latest call of its kind, so earlier calls of the same kind
     * are not cancelled here.
     */
    override fun onDestroy() {
        cardInfoCall?.cancel()
        cardListCall?.cancel()
        blockCardCall?.cancel()
        changeAccountCall?.cancel()
        pendingCall?.cancel()

        super.onDestroy()
    }

    override fun onResume() {
        // The check runs on every resume, not only on create, so the dialog can appear again each
        // time the user returns to the screen.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootDialog()
        }

        super.onResume()
    }

    override fun onBackPressed() {
        // No branch matches an empty stepState, so Back does nothing until showAccountStep has set
        // "stepOne".
        when (stepState) {
            "stepOne" -> {

                super.onBackPressed()
            }
            "stepTwo" -> {

                // Goes back to the list view. Only step 0 sends a request, so step 1 resets the
                // state and visibility without reloading the list.
                showAccountStep(1)
            }
            "stepthree" -> {
                // From the change-default-account stage, Back returns to the card-details stage by
                // hiding the list and the change view and showing card_list_result again.
                stepState = "stepTwo"
                change_defult_account_view!!.visibility = View.GONE
                recyclerView!!.visibility = View.GONE
                card_list!!.visibility = View.GONE
                card_list_result!!.visibility = View.VISIBLE
            }
        }
    }

    private fun setClickListeners() {
        moneyTransfer!!.setOnClickListener(CardServicesClickListener(this))
        charge!!.setOnClickListener(CardToNormalChargeClickListener(this))
        payingTheBill!!.setOnClickListener(ChargeClickListener(this))
        report!!.setOnClickListener(ReportClickListener(this))

    }

    /**
     * Resets any chosen card to be blocked and returns the screen to the list stage. When step is
     * 0, it also shows the loading dialog and requests the card list.
     */
    @SuppressLint("HardwareIds")
    private fun showAccountStep(step: Int) {

        blackCardId = 0
        black_card_number = 0

        recyclerView!!.visibility = View.VISIBLE
        card_list!!.visibility = View.VISIBLE
        card_list_result!!.visibility = View.GONE

        stepState = "stepOne"
        when (step) {
            0 -> {
                loadingDialog!!.show()
                val cardServicesRequest = GetAccountListRequest()

                cardServicesRequest.nickname = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)

                // The Gson JSON is encrypted, and the result is sent as the call's signedData
                // argument.
                requestCardList(requestCipher.encrypt(Gson().toJson(cardServicesRequest).toString()))
            }
        }
    }

    /**
     * The cast to Callback<T> is unchecked. T is always String here because every call field is
     * Call<String>.
     */
    private fun <T> enqueueCardListCallback(call: Call<T>) {
        call.enqueue(CardServicesCallback(this) as Callback<T>)
    }

    private fun requestCardList(signedData: String) {
        // The call is stored before it is enqueued, so onDestroy can cancel it.
        cardListCall = HamrahBankApp.primaryApi.cardList(signedData)

        enqueueCardListCallback(cardListCall!!)
    }

    private fun <T> enqueueBlockCardCallback(call: Call<T>) {
        call.enqueue(CardServicesBlockCardCallback(this) as Callback<T>)
    }

    private fun requestBlockCard(signedData: String) {
        blockCardCall = HamrahBankApp.primaryApi.blockCard(signedData)

        enqueueBlockCardCallback(blockCardCall!!)
    }

    @SuppressLint("HardwareIds")
    private fun requestBlackCard(cardNumber: Long) {
        recyclerView!!.visibility = View.VISIBLE
        card_list!!.visibility = View.VISIBLE
        card_list_result!!.visibility = View.GONE

        stepState = "stepOne"

        loadingDialog!!.show()

        val blockCardRequest = BlackCardRequest()

        blockCardRequest.nickname = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)

        blockCardRequest.cardNumber = cardNumber

        requestBlockCard(requestCipher.encrypt(Gson().toJson(blockCardRequest).toString()))

    }

    private fun <T> enqueueChangeAccountCallback(call: Call<T>) {
        call.enqueue(CardServicesChangeAccountCallback(this) as Callback<T>)
    }

    private fun requestChangeDefaultAccount(signedData: String) {
        changeAccountCall = HamrahBankApp.primaryApi.changeDefaultAccount(signedData)

        enqueueChangeAccountCallback(changeAccountCall!!)
    }

    @SuppressLint("HardwareIds")
    internal fun sendChangeDefaultAccountRequest() {

        loadingDialog!!.show()

        val changeDefaultAccountRequest = ChangeDefaultAccountRequest()

        changeDefaultAccountRequest.nickname = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)

        // The spinner's display text is passed through StringUtil.keepDigits before it is sent as
        // the account number.
        changeDefaultAccountRequest.accountNumber = StringUtil.keepDigits(accountSpinner!!.getItemAtPosition(selectedAccountIndex).toString())

        changeDefaultAccountRequest.accountType = accountsJson!!.getJSONObject(selectedAccountIndex - 1).get("accountType").toString()

        // The dashed card number stored by showCardInfo is passed through removeDashes and then
        // parseLongOrZero to fill the numeric field.
        changeDefaultAccountRequest.cardNumber = StringUtil.parseLongOrZero(StringUtil.removeDashes(cardNumber))

        requestChangeDefaultAccount(requestCipher.encrypt(Gson().toJson(changeDefaultAccountRequest).toString()))
    }

    @SuppressLint("SetTextI18n")
    fun showChangeDefaultAccount() {
        shabaAccountOwner!!.text = cardNumber

        stepState = "stepthree"

        btn_next!!.setOnClickListener(ChangeDefaultAccountClickListener(this))
    }

    /**
     * The CardInfo event is passed along to the callback so the reply can be matched with the card
     * that was selected.
     */
    private fun requestCardInfo(signedData: String, event: CardInfo) {
        cardInfoCall = HamrahBankApp.primaryApi.cardInfo(signedData)

        enqueueCardInfoCallback(cardInfoCall!!, event)
    }

    private fun <T> enqueueCardInfoCallback(call: Call<T>, event: CardInfo) {
        call.enqueue(CardServicesCardInfoCallback(this, event) as Callback<T>)
    }

    @SuppressLint("HardwareIds")
    private fun fetchCardInfo(cardNumber: String, event: CardInfo) {

        val getCardInfoRequest = GetCardInfoRequest()

        getCardInfoRequest.nickname = requestCipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)

        getCardInfoRequest.cardNumber = cardNumber

        requestCardInfo(requestCipher.encrypt(Gson().toJson(getCardInfoRequest).toString()), event)
    }

    /**
     * Switches to the details stage and fills the fields from the event. The default account
     * number always comes from the first entry of accountsJson, whatever the card, and the holder
     * name is copied from the title set in onCreate. It also wires the share, block and
     * change-default listeners. cardNumber keeps the dashed form from the event.
     */
    fun showCardInfo(event: CardInfo, state: String) {

        cardStatusCode = event.cardId

        stepState = "stepTwo"
        recyclerView!!.visibility = View.GONE
        card_list!!.visibility = View.GONE
        card_list_result!!.visibility = View.VISIBLE

        card_number!!.text = event.cardNumber

        cardNumber = event.cardNumber

        defult_account_number!!.text = accountsJson!!.getJSONObject(0).get("accNum").toString()
        name_and_famely!!.text = title_name_account!!.text
        opening_bank_branch!!.text = event.openingBranch
        card_type!!.text = event.cardType
        card_status!!.text = state
        // Both balances are formatted with addThousandsSeparators before they are displayed.
        real_remain!!.text = StringUtil.addThousandsSeparators(event.realBalance)
        acccount_balance!!.text = StringUtil.addThousandsSeparators(event.availableBalance)

        img_share!!.setOnClickListener(CardInfoShareListener(this))
        card_lost!!.setOnClickListener(CardBlockListener(this))
        change_defult_account!!.setOnClickListener(ChangeDefaultClickListener(this))
    }

    /**
     * Spinner position used by sendChangeDefaultAccountRequest; it is public so the spinner and
     * listener classes can set it.
     */
    var selectedAccountIndex: Int = 0
    private var cardStatusCode:Int = 0

    private var cardInfoCall: Call<String>? = null
    private var cardListCall: Call<String>? = null
    private var blockCardCall: Call<String>? = null
    private var changeAccountCall: Call<String>? = null
    private var pendingCall: Call<String>? = null

    var recyclerView: RecyclerView? = null
    private var moneyTransfer: ImageView? = null
    private var charge: ImageView? = null
    private var payingTheBill: ImageView? = null
    private var report: ImageView? = null

    private var shabaAccountOwner: CTextView? = null
    private var btn_next: Button? = null

    private var lin_card_info: View? = null
    var change_defult_account_view: View? = null
    var card_list: View? = null
    private var card_list_result: View? = null

    private var title_name_account: CTextView? = null
    private var card_number: CTextView? = null

    var real_all_accounts_balance: CTextView? = null
    var title_all_accounts_balance_removable: CTextView? = null
    private var acccount_balance: CTextView? = null
    private var real_remain: CTextView? = null

    private var all_accounts_balance_title: CTextView? = null
    private var card_lost_title: CTextView? = null
    private var change_defult_account_title: CTextView? = null

    private var defult_account_number: CTextView? = null
    private var name_and_famely: CTextView? = null
    private var opening_bank_branch : CTextView? = null
    private var card_type : CTextView? = null
    private var card_status : CTextView? = null

    private var img_share: ImageView? = null
    private var change_defult_account: ImageView? = null
    private var card_lost: ImageView? = null

    var accountSpinner: RtlMaterialSpinner? = null
    /**
     * Stays empty until the first showAccountStep call, and onBackPressed ignores it while it is
     * empty.
     */
    private var stepState = ""
    /**
     * Lateinit: it is first assigned in getMessage, so reading it before a CardInfo event throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardNumberDigits: String
    /**
     * Both are reset to 0 each time showAccountStep runs.
     */
    var blackCardId : Long = 0
    var black_card_number : Long = 0

    var loadingDialog: LoadingDialog? = null

    var accountsJson: JSONArray? = null
    var accountItems: ArrayList<CardItem>? = null

    var cardNumbers: ArrayList<String>? = null

    var errorDialog: ErrorDialog2? = null
    var blockedCardAdapter: ErrorDialog? = null
    var cardAdapter: CardListAdapter? = null

    private lateinit var cardEvent: CardInfo

    /**
     * Holds the selected card number in its dashed display form. Consumers remove the dashes
     * before sending it.
     */
    private var cardNumber: String? = null

    private val dialogHelper = DialogHelper()

    /**
     * Initialised at construction, so it is ready before onCreate decrypts the stored names.
     */
    val requestCipher = CryptoHelper()
    private val requestHelper = RequestHelper()
    private var fontHelper = FontHelper()

    @SuppressLint("SetTextI18n")
    fun bindViews() {

        moneyTransfer = findViewById<ImageView>(R.id.moneyTransfer)
        payingTheBill = findViewById<ImageView>(R.id.payingTheBill)
        charge = findViewById<ImageView>(R.id.charge)
        report = findViewById<ImageView>(R.id.report)

        accountSpinner = findViewById<View>(R.id.origin_account_spinner) as RtlMaterialSpinner
        recyclerView = findViewById(R.id.recyclerView2)

        img_share = findViewById(R.id.img_share)

        change_defult_account = findViewById(R.id.change_defult_account)
        card_lost = findViewById(R.id.card_lost)


        card_number = findViewById(R.id.card_number)


        real_all_accounts_balance = findViewById(R.id.real_all_accounts_balance)
        title_all_accounts_balance_removable = findViewById(R.id.real_all_accounts_balance_removable)

        all_accounts_balance_title = findViewById(R.id.all_accounts_balance_title)
        all_accounts_balance_title!!.text = resources.getString(R.string.all_cards_balance)

        card_lost_title = findViewById(R.id.card_lost_title)
        change_defult_account_title = findViewById(R.id.change_defult_account_title)

        // Two string resources are joined with a line break so the caption shows on two lines.
        card_lost_title!!.text = resources.getString(R.string.card_lost) +
                "\n" +
                resources.getString(R.string.card_lost2)

        change_defult_account_title!!.text = resources.getString(R.string.change_defult_account) +
                "\n" +
                resources.getString(R.string.change_defult_account2)

        defult_account_number = findViewById(R.id.defult_account_number)
        name_and_famely = findViewById(R.id.name_and_famely)
        opening_bank_branch = findViewById(R.id.opening_bank_branch)
        card_type = findViewById(R.id.card_type)
        card_status = findViewById(R.id.card_status)
        real_remain = findViewById(R.id.real_remain)
        acccount_balance = findViewById(R.id.acccount_balance)

        title_name_account = findViewById(R.id.title_name_account)
        shabaAccountOwner = findViewById(R.id.shaba_account_owner)
        btn_next = findViewById<Button>(R.id.btn_next)
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", btn_next!!, resources.getString(R.string.confirm), this)

        lin_card_info = findViewById<View>(R.id.lin_card_info) as View

        card_list = findViewById<View>(R.id.card_list) as View

        card_list_result = findViewById<View>(R.id.card_list_result) as View

        change_defult_account_view = findViewById<View>(R.id.change_defult_account_view) as View

        setClickListeners()
    }

    @Subscribe
    fun getMessage(event: CardInfo) {
        loadingDialog!!.show()
        cardEvent = event

        cardNumberDigits = StringUtil.removeDashes(event.cardNumber)

        fetchCardInfo(StringUtil.removeDashes(event.cardNumber), event)

    }

    override fun onStart() {

        super.onStart()
        // Registering in onStart and unregistering in onStop limits CardInfo delivery to when the
        // activity is visible. A second register without an unregister would make EventBus throw.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {

        super.onStop()
        EventBus.getDefault().unregister(this)

    }

    /**
     * Declared after the other properties but still initialised during construction, so it is
     * non-null when onCreate installs it on navigation.
     */
    private val navigationListener = BottomNavItemListener(this)

}
