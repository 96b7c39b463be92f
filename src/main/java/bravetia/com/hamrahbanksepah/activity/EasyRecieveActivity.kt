/*
 * Runs the easy-receive screen: the user enters a destination card by typing, OCR scan or picking
 * from a list, adds an amount and comment, and gets an encrypted QR code that can be shared as a
 * JPEG. pageState switches the layout between the input view (1, built by showInputView) and the
 * card list view (2, built by showResultView). The list is built in two steps: loadSourceCards
 * fills cardItems with active own cards, then buildDestinationList or reloadCards adds stored
 * accounts and beneficiaries, and sortCards orders them for AccountTransferAdapter. When nothing
 * is stored, the destination view model is asked to fetch, and the observers registered in
 * observeViewModels receive the results. A card picked elsewhere arrives as an EventBus
 * EntityHolder, which is received only between onStart and onStop.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.cards.AccountTransferAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.text.watcher.addOnTextChangedListener
import app.account.destination.CardListViewModel
import app.account.destination.DestinationCardViewModel
import app.AppContext
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import java.util.EnumMap
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.request.BarcodeFormat
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.roomdatabase.card.Card2
import bravetia.com.hamrahbanksepah.utils.BarcodeUtils
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.cards.CardContainer
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.EntityHolder
import common.ui.toast.ToastMaker

class EasyRecieveActivity : BaseActivity() {
    private val fontHelper: FontHelper = FontHelper()
    /**
     * Decrypts the stored cid and user names read from PreferenceHelper, and encrypts the QR
     * payload; other classes reach it through getCryptoHelper.
     */
    private val stringCodec: CryptoHelper = CryptoHelper()
    private val stringItems: ArrayList<String> = ArrayList()

    var ocrButton: ImageView? = null
    var titleTwo: CTextView? = null
    var titleThree: CTextView? = null
    var mainTitle: CTextView? = null
    var targetAccount: CEditText? = null
    var ocrTitle: CTextView? = null
    private var shareImage: ImageView? = null
    var nextButton: Button? = null
    var recyclerView: RecyclerView? = null
    var adapter: AccountTransferAdapter? = null
    /**
     * Full list shown in the recycler: source cards first, then stored accounts and beneficiaries,
     * reordered by sortCards.
     */
    var destinationCardItems: ArrayList<CardContainer>? = null
    /**
     * Active own cards built by loadSourceCards; buildDestinationList and reloadCards read it with
     * !!, so loadSourceCards must run before them.
     */
    var cardItems: ArrayList<CardContainer>? = null

    private var loadingDialog: LoadingDialog? = null
    var errorDialog: ErrorDialog2? = null
    lateinit var configuration: AccubinConfiguration
    private var requestCall: Call<String>? = null
    private var secondRequestCall: Call<String>? = null
    lateinit var cardListViewModel: CardListViewModel
    lateinit var destinationCardListViewModel: DestinationCardViewModel
    var stateFlag = false
    /**
     * Written only by generateBarcode and read by shareBitmap, so a share works only after a
     * barcode has been generated.
     */
    private var qrBitmap : Bitmap? = null
    var amountLayout : RelativeLayout? = null
    var searchLayout : LinearLayout? = null

    /**
     * cardNumber and ownerName are filled only by getMessage when a card arrives over EventBus.
     */
    private var cardNumber : String? = null
    private var ownerName : String? = null
    private var payId  : CTextView? = null
    var ocrLayout : View? = null
    private var mode2 = 3
    /**
     * 1 is the input view and 2 the card list; onBackPressed handles 3 the same way as 2.
     */
    var pageState = 1
    private val navigationListener: BottomNavigationView.OnNavigationItemSelectedListener =
        BottomNavigationListener(this)

    /**
     * Each call starts from a new cardItems list, so repeated calls do not duplicate cards. Each
     * active card is inserted at index 0, so stored order A, B, C becomes C, B, A. The own-bank
     * gate values are fixed here, not read from the card.
     */
    fun loadSourceCards() {
        this.stringItems.clear()
        this.cardItems = ArrayList()
        try {
            val viewModel: CardListViewModel = cardListViewModel
            // Both !! throw if cid is missing or fails to decrypt; the catch below turns that into
            // an empty cardItems list.
            val cid = stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!
            val cards: ArrayList<Card2> = viewModel.findCardList(cid).cards!!
            val size = cards.size
            for (i in 0 until size) {
                if (cards[i].active) {
                    val arrayList: ArrayList<CardContainer>? = this.cardItems
                    // parseLong throws on a non-numeric card number; cards added before that stay,
                    // later ones are skipped, and the list is still built below.
                    val cardEntity = CardEntity(cards[i].bankID, cards[i].bankIDDesc, java.lang.Long.parseLong(cards[i].cardNumber), "SEPAH", "سپه", cards[i].description, cards[i].firstName, cards[i].laseName, cards[i].active, cards[i].priority)
                    arrayList!!.add(0, CardContainer(cardEntity))
                }
            }
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
        // Runs even after a failure above, so the destination list is built from whatever
        // cardItems holds.
        buildDestinationList()
    }

    /**
     * removeCardsFor(cid) acts as the switch: false starts a SEPAH_CARD fetch, and true builds the
     * list from storage. It is called up to twice, and the final SHETAB_CARD branch runs only if
     * the second call returns false after the first returned true.
     */
    fun buildDestinationList() {
        if (!destinationCardListViewModel
                .removeCardsFor(stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            fetchDestinationCards(1)
        } else if (destinationCardListViewModel
                .removeCardsFor(stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            // Order of entries: cardItems, then accounts copied field by field into new CardEntity
            // objects, then beneficiaries as stored.
            this.destinationCardItems = ArrayList()
            if (this.cardItems!!.size > 0) {
                this.destinationCardItems!!.addAll(this.cardItems!!)
            }
            try {
                val accounts: ArrayList<CardEntity> = this.destinationCardListViewModel.findAccountList(this.stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
                for (i1 in 0 until accounts.size) {
                    this.destinationCardItems!!.add(
                        CardContainer(
                            CardEntity(
                                accounts[i1].bankID,
                                accounts[i1].bankIDDesc,
                                accounts[i1].cardNumber,
                                accounts[i1].createGateType,
                                accounts[i1].createGateTypeDesc,
                                accounts[i1].description,
                                accounts[i1].firstName,
                                accounts[i1].lastName,
                                accounts[i1].isFavorite,
                                accounts[i1].priority
                            )
                        )
                    )
                }
                val cards: ArrayList<CardEntity> = destinationCardListViewModel
                    .findCardList(this.stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!
                for (i1 in 0 until cards.size) {
                    this.destinationCardItems!!.add(CardContainer(cards[i1]))
                }
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
            }
            // loadingDialog is created in onCreate before loadCards shows it, so this !! holds on
            // the normal path.
            this.loadingDialog!!.dismiss()
            this.destinationCardItems = sortCards(this.destinationCardItems!!)
            adapter =
                AccountTransferAdapter(this.destinationCardItems!!)
            val linearLayoutManager =
                LinearLayoutManager(AppContext.get(), 1, false)
            this.recyclerView!!.setLayoutManager(linearLayoutManager)
            this.recyclerView!!.setAdapter(adapter)
        } else {
            fetchDestinationCards(2)
        }
    }

    /**
     * Called from every showInputView, so each return to the input view attaches a listener with a
     * fresh FilterData to the search field.
     */
    private fun setupFilter() {
        val filterData = FilterData()
        var search = findViewById<View>(R.id.filterEdittext) as CEditText
        search.addOnTextChangedListener(

            FilterTextSubmitListener(
                this,
                filterData,
                search
            ))

    }
    /**
     * Shows the loading dialog, which the list builders dismiss. With no stored card list it only
     * requests one, and the result comes back through the cardList observer. onCreate has already
     * made one requestCardList call before this.
     */
    private fun loadCards() {
        loadingDialog!!.show()
        if (cardListViewModel
                .hasCardList(stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            loadSourceCards()
        } else {
            cardListViewModel.requestCardList()
        }
    }
    /**
     * The result filter is set on the AccubinActivity class itself, not on configuration, so it
     * applies to any scan it starts.
     */
    private fun configureScanner() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)

        AccubinActivity.setScanResultFilter(CardScanResultFilter())

    }
    /**
     * Needs both lateinit view models assigned first, which onCreate does before calling this.
     * Observers are tied to this activity's lifecycle and each holds a reference to it; a null
     * LiveData from either getter throws at the !!.
     */
    private fun observeViewModels() {
        destinationCardListViewModel
            .getCardsLiveData()!!
            .observe(this,
                EasyRecieveCardsObserver(
                    this
                ))
        destinationCardListViewModel
            .getDestinationCardsLiveData()!!
            .observe(this,
                EasyRecieveDestinationCardsObserver<Any>(
                    this
                ))
        destinationCardListViewModel.messageLiveData.observe(this,
            EasyRecieveMessageObserver(
                this
            ))
        cardListViewModel.cardList
            .observe(this,
                EasyRecieveCardListObserver<Any>(
                    this
                ))
    }

    private fun setupDataListener() {
        KeyboardVisibilityDetector.attach(this, EasyRecieveNavVisibilityListener(
            this
        ))
    }

    /**
     * Called by EventBus only while registered (onStart to onStop). It resets the input view with
     * the dashed card number and keeps the number and the space-joined owner name.
     */
    @Subscribe
    fun getMessage(event: EntityHolder) {
        showInputView(StringUtil.formatDashedCardNumber(event.entity.cardNumber.toString()))
        cardNumber = StringUtil.formatDashedCardNumber(event.entity.cardNumber.toString())
        ownerName = event.entity.firstName + " " + event.entity.lastName
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with result_type "Card" is handled; other results and a null
        // intent are ignored.
        if (requestCode == 100 && data != null && data.getStringExtra("result_type") == "Card") {
            ToastMaker.makeText(applicationContext,
                resources.getString(R.string.ocr_scan_warning), 1)
                .show()
            val stringExtra: String? = data.getStringExtra("card_pan")
            val stringExtra2: String? = data.getStringExtra("card_date")
            // The DashSeparatorWatcher on targetAccount formats the scanned PAN as it is set.
            this.targetAccount!!.setText(stringExtra)
        }

    }
     /**
      * From page 2 or 3, back returns to an empty input view instead of leaving; any other
      * pageState value makes back do nothing.
      */
     override fun onBackPressed() {
        if (pageState == 1) {
            super.onBackPressed()
            return
        }
        if (pageState == 2) {
            // showInputView already sets pageState to 1, so the next line only repeats that.
            showInputView("")
            pageState = 1
            return
        }
        if (pageState == 3) {
            showInputView("")
            pageState = 1
            return
        }
    }


    /**
     * The steps run in order: layout, views, view models, observers, then loading, because each
     * later step dereferences what the earlier one created.
     */
    @SuppressLint("SetTextI18n")
     override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_easy_recieve)
        configureScanner()
        val toolbar: Toolbar? = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar!!.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        loadingDialog =
            LoadingDialog(
                this
            )

        // The listener is attached before the operations item is selected, so that selection also
        // goes through navigationListener.
        findViewById<BottomNavigationView>(ViewIds.navigation_e).setOnNavigationItemSelectedListener(navigationListener)

        findViewById<BottomNavigationView>(ViewIds.navigation_e).setSelectedItemId(R.id.operations)
        // The header shows the decrypted first and last name joined by a space; a missing
        // preference throws at the !!.
        findViewById<CTextView>(R.id.title_name_account).setText(StringBuilder().append(this.stringCodec.decrypt(
            PreferenceHelper.getString(getApplicationContext(), "firstname")!!)).append(" ").append(
            this.stringCodec.decrypt(
                PreferenceHelper.getString(getApplicationContext(), "lastname")!!)).toString())
        BottomNavigationHelper.disableShiftMode(findViewById<BottomNavigationView>(ViewIds.navigation_e))
        this.fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById<BottomNavigationView>(ViewIds.navigation_e)!!, this)

        // initViews must come before showInputView and the list builders, which use its fields
        // with !!.
        this.initViews()
        setupDataListener()
        cardListViewModel = ViewModelProviders.of(this)
            .get(CardListViewModel::class.java)
        cardListViewModel.requestCardList()
        destinationCardListViewModel = ViewModelProviders.of(this)
            .get(DestinationCardViewModel::class.java)
        // Observers are in place before loadCards, so a request started there delivers to them.
        observeViewModels()
        loadCards()
        // Starts on the input view with an empty card number and pageState 1.
        showInputView("")
        getSupportActionBar()!!.setDisplayShowTitleEnabled(false)
    }
    /**
     * Cancels any pending Retrofit calls so their callbacks do not reach a destroyed activity.
     */
    protected override fun onDestroy() {
        if (requestCall != null ) {
            requestCall!!.cancel()
        }
        if (secondRequestCall != null) {
            secondRequestCall!!.cancel()
        }
        super.onDestroy()
    }
    protected override fun onResume() {
        // Checked on every resume, so the dialog reappears each time the activity returns to the
        // foreground on such a device.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootDialog()
        }
        super.onResume()
    }
    protected override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop; EventBus throws if the same subscriber registers twice
        // without unregistering.
        EventBus.getDefault().register(this)
    }
    protected override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun getCryptoHelper(): CryptoHelper {
        return this.stringCodec
    }

    /**
     * Requires qrBitmap from generateBarcode. Each share inserts a new JPEG at quality 100 into
     * the shared image store. A null insert result opens no chooser, and neither does a write
     * failure, which is printed.
     */
    fun shareBitmap() {

        val intent: Intent?
        intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) return
        try {
            val outstream = contentResolver.openOutputStream(uri)
            // If qrBitmap is null, the exception is caught below and no chooser opens, but the row
            // inserted above stays in the image store.
            val bitmap = qrBitmap!!
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            outstream!!.close()
        } catch (e : Exception) {
            System.err.println(e.toString())
            return
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        this.startActivity(Intent.createChooser(intent, getString(R.string.sharing)))

    }



    /**
     * Switches to page 2, the card list. Input widgets use GONE here, while showInputView hides
     * the titles with INVISIBLE, which keeps their space.
     */
    fun showResultView()
    {
        // Closes the keyboard so it does not cover the list and search field that become visible.
        hideKeyboard(this)
        this.titleThree!!.setVisibility(View.GONE)
        this.titleTwo!!.setVisibility(View.GONE)
        this.findViewById<RelativeLayout>(ViewIds.lin_comment).setVisibility(View.GONE)
        pageState = 2
        mainTitle!!.setText(R.string.origin_cards)
        nextButton!!.setVisibility(View.VISIBLE)
        nextButton!!.setText(R.string.get_card_list)
        ocrLayout!!.setVisibility(View.GONE)
        ocrTitle!!.setVisibility(View.GONE)
        ocrButton!!.setVisibility(View.GONE)
        findViewById<LinearLayout>(ViewIds.lin_target_acount).setVisibility(View.GONE)
        recyclerView!!.setVisibility(View.VISIBLE)
        searchLayout!!.setVisibility(View.VISIBLE)
        amountLayout!!.setVisibility(View.GONE)

    }

     /**
      * Binds the views and attaches the click and text listeners. The listener classes each take
      * this activity and act on its fields.
      */
     @SuppressLint("WrongViewCast")
     fun initViews() {
        this.shareImage = findViewById<ImageView>(R.id.img_share)
        this.ocrButton = findViewById<ImageView>(R.id.ocr_button)
        this.ocrLayout = findViewById<View>(R.id.lin_view_ocr)
        this.amountLayout = findViewById<RelativeLayout>(R.id.lin_amount)
        this.payId = findViewById<CTextView>(R.id.pay_id)

        this.ocrTitle = findViewById<CTextView>(R.id.ocr_title)

        this.titleTwo = findViewById<CTextView>(R.id.title_2)
        this.titleThree = findViewById<CTextView>(R.id.title_3)
        this.targetAccount = findViewById<CEditText>(R.id.target_account)
        this.mainTitle = findViewById<CTextView>(R.id.title_main_manu)
        this.recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        this.searchLayout = findViewById<LinearLayout>(R.id.linSearch)
        this.nextButton = findViewById<Button>(R.id.btn_next)
        findViewById<View>(ViewIds.img_share_barcode)
            .setOnClickListener(EasyRecieveStoragePermissionListener(this))
        this.ocrButton!!.setOnClickListener(EasyRecieveAccubinClickListener(
            this))
        this.targetAccount!!.addTextChangedListener(
            DashSeparatorWatcher(
                this.targetAccount!!
            )
        )
        this.nextButton!!.setOnClickListener(EasyReceiveClickListener(
            this))

        this.fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", this.nextButton!!,
            getString(R.string.create_barcode), this)
        findViewById<View>(ViewIds.origin_acount_select_button).setOnClickListener(EasyRecieveRefreshClickListener(
            this))

        // The amount field gets two watchers; TextWatchers are called in the order they were
        // added, so the amount watcher runs before the comma formatter. generateBarcode strips the
        // commas again.
        val amountWatcher = EasyRecieveAmountWatcher(this)
        findViewById<CEditText>(ViewIds.amount).addTextChangedListener(amountWatcher)
        findViewById<CEditText>(ViewIds.amount).addTextChangedListener(CommaSeparatorWatcher(findViewById<CEditText>(ViewIds.amount)!!))
        val commentWatcher = EasyRecieveCommentWatcher(this)
        findViewById<CEditText>(ViewIds.comment).addTextChangedListener(commentWatcher)
        findViewById<View>(ViewIds.btn_back_to_first_page).setOnClickListener(EasyReceiveBackClickListener(
            this))

        this.fontHelper.setButtonFont("IRANSansMobile_Medium_F.ttf", findViewById<Button>(ViewIds.btn_back_to_first_page)!!, resources.getString(
            R.string.back_to_first_page), this)
    }
    @SuppressLint("HardwareIds")
    private fun fetchDestinationCards(type: Int) {
        showProgressDialog()
        if (type == 1) {
            destinationCardListViewModel
                .fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
        } else {
            destinationCardListViewModel
                .fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
        }
    }
     /**
      * Resets the screen to page 1 and puts the given number, which may be empty, into
      * targetAccount. It also hides any earlier barcode result.
      */
     fun showInputView(accountnumber : String) {
        mode2 = 3
        pageState = 1
        this.findViewById<RelativeLayout>(ViewIds.lin_comment).setVisibility(View.VISIBLE)
        nextButton!!.setVisibility(View.VISIBLE)
        ocrLayout!!.setVisibility(View.VISIBLE)
        ocrButton!!.setVisibility(View.VISIBLE)
        ocrTitle!!.setVisibility(View.VISIBLE)
        mainTitle!!.setText(R.string.easy_receive)
        findViewById<LinearLayout>(ViewIds.lin_target_acount).setVisibility(View.VISIBLE)
        recyclerView!!.setVisibility(View.GONE)
        searchLayout!!.setVisibility(View.GONE)
        amountLayout!!.setVisibility(View.VISIBLE)
        this.titleTwo!!.setVisibility(View.INVISIBLE)
        this.titleThree!!.setVisibility(View.INVISIBLE)
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
        this.targetAccount!!.setGravity(1)
        this.targetAccount!!.setText(accountnumber)
        this.nextButton!!.setText(R.string.create_barcode)
        findViewById<View>(ViewIds.lin_barcode_result).setVisibility(View.GONE)

        setupFilter()
    }
    /**
     * Like the stored branch of buildDestinationList, except that stored other-bank cards are added only
     * under the condition below. It falls back to a SHETAB_CARD fetch when nothing is stored for
     * cid.
     */
    fun reloadCards(type: Int) {
        // type 1 yields source cards plus accounts, and type 2 adds the stored beneficiaries after
        // them.
        dismissProgressDialog()
        if (this.destinationCardListViewModel
                .removeCardsFor(
                    this.stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)) {
            this.destinationCardItems = ArrayList()
            if (this.cardItems!!.size > 0) {
                this.destinationCardItems!!.addAll(this.cardItems!!)
            }
            try {
                val accounts: ArrayList<CardEntity> = this.destinationCardListViewModel
                    .findAccountList(this.stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).items!!
                for (i2 in 0 until accounts.size) {
                    this.destinationCardItems!!.add(
                        CardContainer(
                            CardEntity(
                                accounts[i2].bankID,
                                accounts[i2].bankIDDesc,
                                accounts[i2].cardNumber,
                                accounts[i2].createGateType,
                                accounts[i2].createGateTypeDesc,
                                accounts[i2].description,
                                accounts[i2].firstName,
                                accounts[i2].lastName,
                                accounts[i2].isFavorite,
                                accounts[i2].priority
                            )
                        )
                    )
                }
                // Other-bank cards are added only when requested and stored locally
                if (this.destinationCardListViewModel
                        .removeCardsFor(
                            this.stringCodec.decrypt(
                                PreferenceHelper.getString(AppContext.get(), "cid")!!)!!) && type == 2) {
                    val cards: ArrayList<CardEntity> = this.destinationCardListViewModel
                        .findCardList(this.stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!
                    for (i3 in 0 until cards.size) {
                        this.destinationCardItems!!.add(CardContainer(cards[i3]))
                    }
                }
            } catch (e2: java.lang.Exception) {
                e2.printStackTrace()
            }
            this.loadingDialog!!.dismiss()
            this.destinationCardItems = sortCards(this.destinationCardItems!!)
            adapter =
                AccountTransferAdapter(this.destinationCardItems!!)
            val linearLayoutManager =
                LinearLayoutManager(AppContext.get(), 1, false)
            this.recyclerView!!.setLayoutManager(linearLayoutManager)
            this.recyclerView!!.setAdapter(adapter)
            return
        }
        // Runs when removeCardsFor returns false, whatever the type was.
        fetchDestinationCards(2)
    }
    /**
     * The amount and card number are cleaned first, then serialised with comment as JSON. The JSON
     * is encrypted by stringCodec and encoded as a 500x500 QR code. The code uses UTF-8, a margin
     * of 1 and error correction H. A 200x200 logo is overlaid, which is 40% of each side.
     */
    fun generateBarcode(cardNum: String,amount : String , comment : String): Bitmap {
        val writer = MultiFormatWriter()
        val map: EnumMap<EncodeHintType, Any> = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        map[EncodeHintType.CHARACTER_SET] = "UTF-8"

        map[EncodeHintType.MARGIN] = 1
        map[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        val barcodeFormat = BarcodeFormat()
        barcodeFormat.setDesc(comment)
        barcodeFormat.setAmount(StringUtil.removeCommas(amount))
        barcodeFormat.setCardNum(StringUtil.removeDashes(cardNum))
        val jsonx = Gson().toJson(barcodeFormat)
        // The QR holds the ciphertext from encryptWithKey, which is given this activity, not the
        // readable JSON. MultiFormatWriter throws WriterException if the content is too long for a
        // QR code at level H.
        val bitMatrix = writer.encode( stringCodec.encryptWithKey(jsonx , this), com.google.zxing.BarcodeFormat.QR_CODE, 500, 500,map)
        val barcodeUtils = BarcodeUtils()
        // This local shadows the field; only the overlaid result is stored in this.qrBitmap for
        // shareBitmap.
        var qrBitmap = barcodeUtils.matrixToBitmap(bitMatrix)
        var mBitmap = barcodeUtils.drawableToBitmap((resources.getDrawable(R.drawable.sepahx)))
        this.qrBitmap = barcodeUtils.overlayBitmap(qrBitmap, mBitmap,200,200)
        return this.qrBitmap as Bitmap
    }

    // Moves entries whose stored card or account is active to the top of the list.
    private fun sortCards(inputList: ArrayList<CardContainer>): ArrayList<CardContainer> {
        var cardList: ArrayList<CardEntity> = ArrayList()
        var accountList: ArrayList<CardEntity> = ArrayList()

        try {
            val cards: ArrayList<CardEntity> = destinationCardListViewModel
                .findCardList(stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!).beneficiaries!!
            cardList.addAll(cards)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        try {
            val accountCards: ArrayList<CardEntity> =
                destinationCardListViewModel.findAccountList(stringCodec.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!)!!)
                    .items!!
            accountList.addAll(accountCards)
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }


        var activeCards: ArrayList<CardEntity> = ArrayList()

        for (cardEntity in cardList) {
            if (cardEntity.isFavorite) {
                activeCards.add(cardEntity)
            }
        }
        var sortedaccount : ArrayList<CardEntity> = ArrayList()
        for (account in accountList) {
            if (account.isFavorite) {
                sortedaccount.add(account)
            }
        }
        // Favourites are walked from last to first and each is moved to index 0, so they end up in
        // stored order. For example, favourite beneficiaries B1, B2 and account A1 give A1, B1, B2
        // at the top, because accounts are moved last. Removing at j and reinserting at 0 leaves
        // the size and all indices after j unchanged, so the inner loop stays in bounds. Every
        // entry with a matching cardNumber is moved, including source cards.
        for (i in activeCards.size - 1 downTo 0) {
            for (j in 0 until inputList.size) {
                if (inputList[j].cards.cardNumber == activeCards[i].cardNumber) {
                    val item = inputList[j]
                    inputList.removeAt(j)
                    inputList.add(0, item)
                }
            }
        }

        for (i in sortedaccount.size - 1 downTo 0) {
            for (j in 0 until inputList.size) {
                if (inputList[j].cards.cardNumber == sortedaccount[i].cardNumber) {
                    val item = inputList[j]
                    inputList.removeAt(j)
                    inputList.add(0, item)
                }
            }
        }

        return inputList
    }
}
