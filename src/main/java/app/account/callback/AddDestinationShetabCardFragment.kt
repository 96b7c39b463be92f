/*
 * Lists the user's destination cards and leads them through adding a Shetab card in the same
 * layout, moving between a list view, a card-entry view and a confirmation view by showing and
 * hiding widgets. Data starts from the stored "cid" preference, which is decrypted to look up
 * cached lists in two activity-scoped view models; when nothing is cached, a fetch runs behind the
 * loading dialog and results come back through LiveData observers. Each outgoing request is a
 * request object serialized with Gson, encrypted by CryptoHelper and sent through
 * HamrahBankApp.primaryApi, and the Retrofit call is kept in a field so onDestroyView can cancel
 * it. EventBus events drive filtering, refreshing, back navigation and the nickname dialog, so the
 * fragment must stay registered between onCreateView and onDestroy.
 */
package app.account.callback

import app.AppContext

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.account.destination.CardListViewModel
import app.account.destination.DestinationCardViewModel
import app.card.list.CardListAdapter
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.activity.SettingActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationShetabCardRequest
import bravetia.com.hamrahbanksepah.retrofit.request.GetShetabCardInfoRequest
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.roomdatabase.othercard.UidBatch
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder
import bravetia.com.hamrahbanksepah.utils.events.RefreshCardsEvent
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder

/**
 * Implements both listener interfaces so the card list adapter can report loaded accounts and
 * delete requests back here through setListeners(this, this).
 */
class AddDestinationShetabCardFragment : Fragment(), OnAccountsLoaded, OnAccountDeleteListener {

    private lateinit var listener: AccountListener

    /**
     * Assigned only in configureScanner, so reading it before loadSelectedCard has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configuration: AccubinConfiguration
    var loadingDialog: LoadingDialog? = null
        private set
    var callback: ErrorDialog2? = null
    var suggestionDialog: EditAccountDialog? = null
        private set
    var adapter: CardListAdapter? = null
    var pendingCardNumber: String? = null
    var lastRrn: String? = null
    /**
     * Taken from the first card of the cached card list in loadSelectedCard; it keeps its previous
     * value, null at first, when that list is empty.
     */
    private var sourceCardNumber: String? = null
    var editMode = false
    var ownerNameTitle: CTextView? = null
        private set
    var numberTitle: CTextView? = null
        private set
    /**
     * Written as "one" in loadDestinationCards, "tow" in loadSelectedCard and "three" in
     * sendShetabCardInfoRequest; the BackPressEvent handler reads it to choose which view to
     * return to.
     */
    var viewState: String? = null  //one == my Cardlist ||  tow == addcard 1  || three == addCard 2

    /**
     * Each field holds only the most recent call of its kind, so if a second request starts before
     * the first ends, only the newer one is cancelled in onDestroyView.
     */
    private var shetabCardInfoCall: Call<String>? = null
    private var addShetabCardCall: Call<String>? = null
    private var updateCardCall: Call<String>? = null
    private var removeCardCall: Call<String>? = null
    private lateinit var cardListViewModel: CardListViewModel

    lateinit var destinationCardViewModel: DestinationCardViewModel
    /**
     * onActivityResult handles only results that carry this request code.
     */
    val ocrRequestCode = 102
    var fontHelper = FontHelper()
    /**
     * Decrypts values read from preferences and encrypts every outgoing request's JSON.
     */
    val encryptor = CryptoHelper()

    fun setListener(listener: AccountListener) {
        this.listener = listener

    }

    /**
     * The public viewState property already makes a JVM setter named setViewState, so this
     * function needs another JVM name to avoid a signature clash; Kotlin callers still call it as
     * setViewState.
     */
    @JvmName("setViewState2")
    fun setViewState(state: String?) {
        this.viewState = state
    }

    /**
     * Wraps the loaded accounts with the decrypted cid in a UidBatch and inserts them through the
     * view model, then redraws the list, so the adapter must already exist or the !! throws.
     */
    override fun onAccountsLoaded(accounts: ArrayList<CardEntity>) {
        val encryptedCid = PreferenceHelper.getString(AppContext.get(), "cid")
        // The !! on the preference and on the decrypted value throws if "cid" is missing or cannot
        // be decrypted; the same pattern repeats wherever cid or nickname is read.
        val cid = encryptor.decrypt(encryptedCid!!)
        val batch = UidBatch(cid!!, "test", 1, accounts)
        destinationCardViewModel.insertAccounts(batch)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Adapter-driven deletion goes through the same request path as any other removal.
     */
    override fun delete(cardNumber: String) {
        deleteCard(cardNumber)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any returned Intent with this request code is processed.
        if (requestCode == ocrRequestCode && data != null) {
            if (data.getStringExtra("result_type") == "Card") {
                ToastMaker.makeText(
                    AppContext.get(),
                    resources.getString(R.string.ocr_scan_warning),
                    1
                ).show()
                // Writing the scanned number into the field triggers both text watchers added in
                // onViewCreated, the same as typing would.
                val bundle = data.getStringExtra("card_pan")
                data.getStringExtra("card_date")
                (getView()!!.findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
                    .setText(bundle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Registered on view creation unless already registered. Unregistered in onDestroy, and
        // earlier when a back press leaves for SettingActivity.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_edit_sepah_card, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // May run after the back-press path has already unregistered this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A Retrofit call cancelled here reports failure to its callback instead of a response.
     */
    override fun onDestroyView() {
        cancelIfNeeded(shetabCardInfoCall)
        cancelIfNeeded(addShetabCardCall)
        cancelIfNeeded(updateCardCall)
        cancelIfNeeded(removeCardCall)
        super.onDestroyView()
    }

    /**
     * The loading dialog is created before loadDestinationCards, which may show it, and
     * bindViewModels must run before it because it assigns the lateinit view model that
     * loadDestinationCards reads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ownerNameTitle = view.findViewById(R.id.new_account_owner_name_title)
        numberTitle = view.findViewById(R.id.new_account_number_title)
        loadingDialog = LoadingDialog(activity)
        bindViewModels()
        loadDestinationCards()
        val add_target_card = requireView().findViewById<View>(ViewIds.confirm_add_account) as Button

        val text_typeface_title = resources.getString(R.string.add_target_card)

        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", add_target_card, text_typeface_title, AppContext.get())


        val targetAccountToAdd =
            requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText


        // Both this watcher and the one from watchCardNumberInput run on every edit of the card
        // field, in the order they were added.
        targetAccountToAdd.addTextChangedListener(DashSeparatorWatcher(targetAccountToAdd))
        // The confirm button keeps this same listener in every view state; the listener receives
        // the fragment.
        requireView().findViewById<View>(ViewIds.confirm_add_account)
            .setOnClickListener(ShetabConfirmClickListener(this))

        watchCardNumberInput()
    }

    /**
     * Both view models are scoped to the host activity, so other fragments in that activity that
     * use the same classes share their data and cache.
     */
    private fun bindViewModels() {
        destinationCardViewModel = ViewModelProviders.of(activity!!).get(
            DestinationCardViewModel::class.java
        )
        cardListViewModel = ViewModelProviders.of(activity!!).get(
            CardListViewModel::class.java
        )
        cardListViewModel = ViewModelProviders.of(activity!!).get(
            CardListViewModel::class.java
        )
        // Observers are bound to this fragment's view lifecycle and are removed when the view is destroyed.
        BaseActivity.cacheViewModel.rrn.observe(viewLifecycleOwner, SequenceObserver(this))
        // The !! throws if the view model has not set up this LiveData.
        destinationCardViewModel.destinationCardsLiveData!!.observe(
            viewLifecycleOwner,
            DestinationCardListObserver(this)
        )
        destinationCardViewModel.getMessageLiveData().observe(viewLifecycleOwner, ShetabMessageObserver(this))
        cardListViewModel.cardList!!.observe(viewLifecycleOwner, SourceCardListObserver(this))

    }

    @SuppressLint("HardwareIds")
    private fun loadDestinationCards() {
        // The list state's "show" signal and viewState "one" are set before either branch, so they
        // apply whether the list comes from storage or from the network.
        EventBus.getDefault().post(StateHolder("show"))
        viewState = "one"
        val encryptedCid = PreferenceHelper.getString(AppContext.get(), "cid")
        val cid = encryptor.decrypt(encryptedCid!!)
        val id = cid!!

        // When removeCardsById returns true, the list is built from stored data without the loading
        // dialog. Otherwise the cards are fetched behind the loading dialog. Any exception while
        // building the list is printed, and the list is not attached.
        if (destinationCardViewModel.removeCardsById(id)) {
            try{

            val recyclerView = requireView().findViewById<View>(
                ViewIds.recyclerView
            ) as RecyclerView
            recyclerView.visibility = View.VISIBLE
            EventBus.getDefault().post(TitleHolder("مدیریت کارت\u200Cها"))
            // The same "cid" preference is read and decrypted again, and the result keys the
            // stored account list.
            val mySubOwnerUserName = PreferenceHelper.getString(AppContext.get(), "cid")
            val encryptedmySubOwnerUserName = encryptor.decrypt(
                mySubOwnerUserName!!
            )
            // If items is null, the !! throws inside the try, the exception is printed, and the
            // RecyclerView stays visible with no adapter.
            val accounts =
                destinationCardViewModel.findAccountList(encryptedmySubOwnerUserName!!).items!!
            // A new adapter replaces any earlier one; onAccountsLoaded and the FilterHolder
            // handler depend on this field being set.
            adapter = CardListAdapter(accounts)
            adapter!!.setListeners(this, this)
            val layoutManager = LinearLayoutManager(AppContext.get())
            layoutManager.setOrientation(RecyclerView.VERTICAL)
            val recyclerViewU = requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView
            recyclerViewU.layoutManager = layoutManager
            recyclerViewU.adapter = adapter

            }catch (e : Exception){
                e.printStackTrace()
            }
        } else {
            loadingDialog!!.show()
            destinationCardViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
        }
    }

    /**
     * Goes straight to the entry view when a card list is cached for this cid; otherwise it
     * requests one, and the result arrives through the cardList LiveData that
     * SourceCardListObserver watches.
     */
    @SuppressLint("HardwareIds")
    fun refreshCardList() {
        val encryptedCid = PreferenceHelper.getString(AppContext.get(), "cid")
        val cid = encryptor.decrypt(encryptedCid!!)
        val id = cid!!

        if (cardListViewModel.hasCardList(id))
            loadSelectedCard()
        else {
            loadingDialog!!.show()
            cardListViewModel.requestCardList()
        }
    }

    /**
     * Switches the layout to the card-entry view: the source card is set, the field and scan
     * controls are shown, the list is hidden and the button is relabelled. For example, with three
     * cached cards, cards[0] becomes the source card.
     */
    private fun loadSelectedCard() {
        val encryptedCid = PreferenceHelper.getString(AppContext.get(), "cid")
        val cid = encryptor.decrypt(encryptedCid!!)
        val id = cid!!

        // The !! on cards throws if findCardList returns a list object without cards.
        val cardList = cardListViewModel.findCardList(id).cards
        if (cardList!!.size > 0)
            sourceCardNumber = cardList.get(0).cardNumber
        (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
            .setVisibility(View.VISIBLE)
        (requireView().findViewById<View>(ViewIds.ocr_title_edit) as CTextView)
            .setVisibility(View.VISIBLE)
        (requireView().findViewById<View>(ViewIds.ocr_button_edit) as ImageView)
            .setVisibility(View.VISIBLE)
        // The scanner configuration and result filter are set up here, before the scan button gets
        // its click listener.
        configureScanner()
        (requireView().findViewById<View>(ViewIds.ocr_button_edit) as ImageView)
            .setOnClickListener(AccubinLaunchFromCardClickListener(this))
        EventBus.getDefault().post(TitleHolder("افزودن کارت مقابل"))
        (requireView().findViewById<View>(ViewIds.confirm_add_account) as Button)
            .setText("بررسی کارت")
        (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
            .setText("")
        (requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView)
            .setVisibility(View.VISIBLE)
        (requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView)
            .setVisibility(View.GONE)
        // Pairs with the "show" posted when the list view is shown.
        EventBus.getDefault().post(StateHolder("hide"))
        (requireView().findViewById<View>(ViewIds.confirm_add_account) as Button)
            .setVisibility(View.VISIBLE)
        viewState = "tow"

    }

    /**
     * Builds a new configuration on each call; the scan result filter is set on AccubinActivity
     * itself, not on this configuration.
     */
    private fun configureScanner() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    /**
     * Builds the add request from the stored nickname, the card-field text with its
     * watcher-inserted dashes removed and its digits converted, the source card number and the
     * description field, then sends it encrypted; the loading dialog is shown first.
     */
    @SuppressLint("HardwareIds")
    fun submitShetabCard() {
        loadingDialog!!.show()
        val request = AddDestinationShetabCardRequest()
        val nickname = PreferenceHelper.getString(AppContext.get(), "nickname")
        request.nickname = encryptor.decrypt(nickname!!)
        request.destinationCardNumber = StringUtil.parseLongOrZero(
            StringUtil.toPersianDigits(
                StringUtil.removeDashes(
                    (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
                        .text.toString()
                )
            ))
        // parseLongOrZero is what the request receives, including when sourceCardNumber is still
        // null because the card list was empty.
        request.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.toEnglishDigits(sourceCardNumber))
        request.description =
            (requireView().findViewById<View>(ViewIds.pin2_payment) as CEditText)
                .text.toString()

        val requestJson = Gson().toJson(request).toString()

        sendAddShetabCardRequest(encryptor.encrypt(requestJson))
    }

    @SuppressLint("HardwareIds")
    fun sendShetabCardInfoRequest(
        paymentVerificationNumber: String?,
        batchNumber: String
    ) {
        // The view state moves to "three" before the request is sent, so a back press returns to
        // "tow" even when the request fails.
        viewState = "three"
        val request = GetShetabCardInfoRequest()
        request.rrn = paymentVerificationNumber
        // toInt throws NumberFormatException for non-numeric text; "12" becomes 12.
        request.sequence = batchNumber.toInt()
        val nickname = PreferenceHelper.getString(AppContext.get(), "nickname")
        request.nickname = encryptor.decrypt(nickname!!)
        request.destinationCardNumber = StringUtil.parseLongOrZero(
            StringUtil.toEnglishDigits(
                StringUtil.removeDashes(
                    (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
                        .text.toString()
                )
            ))
        request.sourceCardNumber = StringUtil.parseLongOrZero(StringUtil.toPersianDigits(sourceCardNumber))
        val requestJson = Gson().toJson(request).toString()
        requestShetabCardInfo(encryptor.encrypt(requestJson))
    }

    private fun requestShetabCardInfo(encryptJson: String) {
        // The call is stored before it is enqueued so onDestroyView can cancel it while it is in
        // flight.
        shetabCardInfoCall = HamrahBankApp.primaryApi.getShetabCardInfo(encryptJson)
        enqueueShetabInfoCall(shetabCardInfoCall!!)
    }

    private fun <T> enqueueShetabInfoCall(call: Call<T>) {
        // Because of type erasure, this cast is not checked at run time; the only caller passes a
        // Call<String>.
        call.enqueue(ShetabCardInfoCallback(this) as Callback<T>)
    }

    private fun sendAddShetabCardRequest(requestJson: String) {
        addShetabCardCall = HamrahBankApp.primaryApi.addDestinationShetabCard(requestJson)
        enqueueAddCall(addShetabCardCall!!)
    }

    @SuppressLint("HardwareIds")
    fun addDestinationCard(cardNumber: String?, suggestedNickname: String?) {
        loadingDialog!!.show()
        val request = AddDestinationCardRequest()
        val nickname = PreferenceHelper.getString(AppContext.get(), "nickname")
        request.nickname = encryptor.decrypt(nickname!!)
        request.cardNumber = StringUtil.removeCommas(cardNumber)
        request.description = suggestedNickname
        val requestJson = Gson().toJson(request).toString()
        sendUpdateCardRequest(encryptor.encrypt(requestJson))
    }

    private fun sendUpdateCardRequest(requestJson: String) {
        updateCardCall = HamrahBankApp.primaryApi.updateDestinationCard(requestJson)
        enqueueAddCall(updateCardCall!!)
    }

    @SuppressLint("HardwareIds")
    private fun deleteCard(accountNumber: String?) {
        loadingDialog!!.show()
        val request = AddDestinationCardRequest()
        val nickname = PreferenceHelper.getString(AppContext.get(), "nickname")
        request.nickname = encryptor.decrypt(nickname!!)
        request.cardNumber = StringUtil.removeCommas(accountNumber)
        val requestJson = Gson().toJson(request).toString()
        sendRemoveCardRequest(encryptor.encrypt(requestJson))
    }

    private fun sendRemoveCardRequest(requestJson: String) {
        removeCardCall = HamrahBankApp.primaryApi.removeDestinationCard(requestJson)
        enqueueRemoveCall(removeCardCall!!)
    }

    /**
     * Adding and updating share CardAddedCallback; only removal uses CardResponseCallback.
     */
    private fun <T> enqueueAddCall(call: Call<T>) {
        call.enqueue(CardAddedCallback(this) as Callback<T>)
    }

    private fun <T> enqueueRemoveCall(call: Call<T>) {
        call.enqueue(CardResponseCallback(this) as Callback<T>)
    }

    private fun watchCardNumberInput() {
        val watcher = TargetTitleVisibilityWatcher(this)
        (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
            .addTextChangedListener(watcher)
    }

    /**
     * A null call was never started; cancelling one that has already finished has no effect.
     */
    private fun cancelIfNeeded(call: Call<String>?) {
        if (call != null) {
            call.cancel()
        }
    }

    @Subscribe
    fun getMessage(holder: FilterHolder) {
        // The filter data goes to the adapter's filter as a JSON string; the !! throws if no list
        // has been built yet.
        val json = Gson().toJson(holder.filterData)
        adapter!!.getFilter().filter(json)
    }

    @Subscribe
    fun getMessage(holder: AccountsRefreshEvent) {
        // Always fetches from the network, without the cache check that loadDestinationCards
        // makes.
        loadingDialog!!.show()
        destinationCardViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
    }

    @Subscribe
    fun getMessage(holder: RefreshCardsEvent) {
        // Moves to the entry view, possibly after a network fetch.
        refreshCardList()
    }

    @Subscribe
    fun getMessage(holder: BackPressEvent) {
        // Kotlin's equals on a nullable String returns false for null, so a null viewState falls
        // through to the last branch. For example, "three" goes back to "tow", "tow" goes back to
        // "one", and "one" or null leaves for SettingActivity.
        if (this.viewState.equals("three")) {
            viewState = "tow"
            editMode = false
            (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
                .setVisibility(View.VISIBLE)
            (requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView)
                .setVisibility(View.INVISIBLE)
            (requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.ocr_title_edit) as CTextView)
                .setVisibility(View.VISIBLE)
            (requireView().findViewById<View>(ViewIds.ocr_button_edit) as ImageView)
                .setVisibility(View.VISIBLE)
            (requireView().findViewById<View>(ViewIds.lin_properti) as LinearLayout)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.confirm_add_account) as Button)
                .setVisibility(View.VISIBLE)
            (requireView().findViewById<View>(ViewIds.confirm_add_account) as Button)
                .setText("بررسی کارت")
        } else if (this.viewState.equals("tow")) {
            (requireView().findViewById<View>(ViewIds.lin_properti) as LinearLayout)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.ocr_button_edit) as ImageView)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.ocr_title_edit) as CTextView)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView)
                .setVisibility(View.GONE)
            (requireView().findViewById<View>(ViewIds.recyclerView) as RecyclerView)
                .setVisibility(View.VISIBLE)
            EventBus.getDefault().post(TitleHolder("مدیریت کارت\u200Cها"))
            (requireView().findViewById<View>(ViewIds.confirm_add_account) as Button)
                .setVisibility(View.GONE)
            // Leaving edit mode here and in the "three" branch means a later confirmation starts
            // fresh.
            editMode = false
            viewState = "one"
            EventBus.getDefault().post(StateHolder("show"))
        } else {
            // Unregistering here stops this fragment from receiving more events after the user
            // leaves for SettingActivity.
            EventBus.getDefault().unregister(this)
            val intent = Intent(
                this.activity,
                SettingActivity::class.java
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
    }

    @Subscribe
    fun getMessage(holder : AccountNickname) {

        // A new dialog is built on each nickname event and replaces the field's earlier reference.
        suggestionDialog = EditAccountDialog(

            activity, "نام پیشنهادی", ""

        )

        // A Dialog creates its content in onCreate, which runs during show, so the lookup of the
        // nickname field must come after show.
        suggestionDialog!!.show()

        (suggestionDialog!!.findViewById<View>(ViewIds.doc_number) as CEditText).setText(holder.nickName.toString())



        // The OK button gets both the fragment and the original event, so the save listener can
        // use the event's data.
        suggestionDialog!!.okButton.setOnClickListener(SaveShetabCardClickListener(this, holder))

    }




}
