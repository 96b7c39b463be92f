/*
 * Runs the destination-card screen in three states: the saved-card list, entry of a new card
 * number, and display of a looked-up card. A view model scoped to the host activity supplies the
 * cached list and fetches from the server, and onCardsLoaded stores fetched cards and builds or
 * refreshes the list. Add, update, lookup and remove each build an AddDestinationCardRequest with
 * the decrypted stored nickname, turn it into JSON with Gson, encrypt that JSON and enqueue a
 * Retrofit call whose handle is kept for cancelling in onDestroyView. EventBus events drive the
 * screen: RefreshCardsEvent opens card entry, BackPressEvent steps back one state, and other
 * events filter, refetch or open a name dialog. onCreateView registers for events, and
 * onViewCreated must run before the submit methods, which rely on loadingDialog and the view.
 */
package app.account.callback

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.destination.DestinationCardViewModel
import app.card.list.EditCardAdapter
import app.ViewIds
import app.ui.dialog.EditAccountDialog
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import app.AppContext
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.SettingActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.retrofit.request.AddDestinationCardRequest
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.BeneficiaryList
import bravetia.com.hamrahbanksepah.roomdatabase.beneficiary.CardEntity
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.events.AccountNickname
import bravetia.com.hamrahbanksepah.utils.events.AccountsRefreshEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import bravetia.com.hamrahbanksepah.utils.events.RefreshCardsEvent
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder
import java.util.ArrayList

class AddDestinationCardFragment : Fragment(), OnCardsLoaded, OnAccountDeleteListener {

    // Screen state: "one" = card list, "tow" = card entry, "three" = card info shown
    var state: String? = null
    /**
     * Null until onViewCreated creates it. Each request path dereferences it with !!, so calling
     * one before the view exists throws NullPointerException.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    var infoDialog: ErrorDialog2? = null
    var nameSuggestDialog: EditAccountDialog? = null
        private set

    /**
     * Cleared on each back-press step out of states "three" and "tow".
     */
    var ocrEnabled: Boolean = false
    private lateinit var ocrButton: ImageView
    private lateinit var ocrTitle: CTextView
    /**
     * onActivityResult acts only on results that come back with this request code.
     */
    val ocrRequestCode = 102

    lateinit var viewModel: DestinationCardViewModel
    lateinit var configuration: AccubinConfiguration
    /**
     * Each handle holds only the latest call of its kind, so onDestroyView can cancel it. A new
     * request of the same kind replaces the stored handle.
     */
    private var cardInfoCall: Call<String>? = null
    private var addCardCall: Call<String>? = null
    private var updateCardCall: Call<String>? = null
    private var removeCardCall: Call<String>? = null
    var cardNumber: String? = null
    var description: String? = null

    private var cardAdapter: EditCardAdapter? = null
    /**
     * Kept so the next RefreshCardsEvent can remove it before adding a new one. Otherwise watchers
     * would stack on the same field, and each would react to every edit.
     */
    private var dashWatcher: DashSeparatorWatcher? = null

    var ownerNameTitle: CTextView? = null
        private set
    var numberTitle: CTextView? = null
        private set

    private lateinit var listener: AccountListener

    private val fontHelper = FontHelper()
    /**
     * Decrypts the stored "nickname" and "cid" preferences and encrypts each outgoing request
     * body.
     */
    val encoder = CryptoHelper()

    /**
     * listener is lateinit, so reading it before this runs throws
     * UninitializedPropertyAccessException.
     */
    fun setListener(listener: AccountListener) {
        this.listener = listener
    }

    @SuppressLint("HardwareIds")
    fun submitNewCard() {
        // The dialog is shown before the request exists, so it stays up while the call is in
        // flight.
        loadingDialog!!.show()

        val request = AddDestinationCardRequest()

        // The nickname is stored encrypted under "nickname". The !! throws if that preference is
        // absent.
        request.nickname = encoder.decrypt(
            PreferenceHelper.getString(AppContext.get(), "nickname")!!
        )
        // The field's text goes through StringUtil.removeDashes, because DashSeparatorWatcher may
        // have inserted separators into it.
        request.cardNumber =
            StringUtil.removeDashes(
                requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()
            )
        // The card description is read from the pin2_payment field, not from the card-number
        // field.
        request.description = requireView().findViewById<CEditText>(ViewIds.pin2_payment).text.toString()
        // The Gson JSON is encrypted, and the resulting string is the whole request body passed to
        // postNewCard.
        postNewCard(encoder.encrypt(Gson().toJson(request).toString()))
    }

    @SuppressLint("HardwareIds")
    fun submitCardLookupRequest() {
        // The state becomes "three" before the lookup is sent, so a back press while the request
        // runs already returns to entry state "tow".
        state = "three"
        val request = AddDestinationCardRequest()

        request.nickname = (encoder.decrypt(
            PreferenceHelper.getString(AppContext.get(), "nickname")!!
        ))
        request.cardNumber =
            StringUtil.removeDashes(
                requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).text.toString()
            )
        // Unlike the add, update and remove paths, the lookup path shows no loading dialog.
        requestCardInfo(encoder.encrypt(Gson().toJson(request).toString()))
    }

    @SuppressLint("HardwareIds")
    fun loadCardList() {
        // Tells subscribers to show their state UI; RefreshCardsEvent later posts "hide" when card
        // entry opens.
        EventBus.getDefault().post(StateHolder("show"))
        state = "one"
        // The decrypted cid keys the stored cards. A true result reads the stored list; false goes
        // straight to a server fetch.
        if (viewModel.removeCardsFor(
                encoder.decrypt(
                    PreferenceHelper.getString(AppContext.get(), "cid")!!
                )!!
            )
        ) {


            // The list is made visible only on the stored-list branch. The fetch branch leaves
            // visibility as the layout set it.
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
            EventBus.getDefault().post(TitleHolder("مدیریت کارت\u200cها"))

            // Any exception here, including a null LiveData value hitting !!, is logged, and the
            // cards are fetched instead; onCardsLoaded then builds the list.
            try {
                showCardList(
                    viewModel.findCardList(
                        encoder.decrypt(
                            PreferenceHelper.getString(AppContext.get(), "cid")!!
                        )!!
                    ).beneficiaries!!
                )
            } catch (e: Exception) {
                e.printStackTrace()
                loadingDialog!!.show()
                viewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
            }
        } else {
            // When the fetch completes, onCardsLoaded creates the adapter if it does not exist
            // yet.
            loadingDialog!!.show()
            viewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are accepted only for request code 102 with result_type "Card". Anything else,
        // including a null intent, is ignored.
        if (requestCode == ocrRequestCode && data != null &&
            data.getStringExtra("result_type") == "Card"
        ) {
            ToastMaker.makeText(
                AppContext.get(),
                resources.getString(R.string.ocr_scan_warning),
                Toast.LENGTH_LONG
            ).show()

            // setText fires the field's text watchers, so any watcher attached at that moment sees
            // the scanned number.
            requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).setText(
                data.getStringExtra("card_pan")
            )

            data.getStringExtra("card_date")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        ocrTitle = view.findViewById(R.id.ocr_title_edit)
        ocrButton = view.findViewById(R.id.ocr_button_edit)
        ownerNameTitle = view.findViewById(R.id.new_account_owner_name_title)
        numberTitle = view.findViewById(R.id.new_account_number_title)

        // Created before loadCardList, because either of its branches may show the dialog.
        loadingDialog = LoadingDialog(activity)
        // viewModel is lateinit and loadCardList uses it at once, so this call must come first.
        initViewModel()
        loadCardList()
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",
            requireView().findViewById<Button>(ViewIds.confirm_add_account),
            resources.getString(R.string.add_target_card),
            AppContext.get())
        requireView().findViewById<Button>(ViewIds.confirm_add_account)
            .setOnClickListener (ConfirmClickListener(this))

        // This watcher is added once per view creation and is never removed, unlike dashWatcher.
        this.bindCardNumberWatcher()
    }

    private fun initViewModel() {
        // With the activity as scope, all fragments of that activity share one view model, and it
        // outlives this view. activity!! throws if the fragment is detached.
        viewModel = ViewModelProviders.of(activity!!).get(DestinationCardViewModel::class.java)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not pile up duplicate observers. cardsLiveData!! throws if it is
        // null.
        viewModel.cardsLiveData!!.observe(viewLifecycleOwner, DestinationCardObserver(this))
        viewModel.messageLiveData.observe(viewLifecycleOwner, MessageObserver(this))
    }


    private fun bindCardNumberWatcher() {
        val listener = TargetTitleVisibilityWatcher(
            this
        )

        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
            .addTextChangedListener(listener)
    }
    override fun onDestroyView() {
        // Cancels any request still in flight when the view goes away; null handles are skipped.
        cardInfoCall?.cancel()
        addCardCall?.cancel()
        updateCardCall?.cancel()
        removeCardCall?.cancel()
        super.onDestroyView()
    }


    /**
     * Shared by the add and update paths, which both answer to SepahCardCallback.
     */
    private fun <T> enqueueMutationCall(call: Call<T>) {
        call.enqueue(SepahCardCallback(this@AddDestinationCardFragment) as Callback<T>)

    }

    /**
     * Entry point from OnAccountDeleteListener: it receives the card number and sends the
     * encrypted remove request.
     */
    override fun delete(cardNumber: String) {
        removeCard(cardNumber)
    }

    @SuppressLint("HardwareIds")
    private fun removeCard(cardNumber: String) {
        loadingDialog!!.show()

        val request = AddDestinationCardRequest()

        request.nickname = encoder.decrypt(
            PreferenceHelper.getString(AppContext.get(), "nickname")!!
        )
        request.cardNumber = StringUtil.removeDashes(cardNumber)
        postRemoveCard(encoder.encrypt(Gson().toJson(request).toString()))
    }

    private fun postRemoveCard(request: String) {
        // Each request kind has its own callback type: remove uses ServiceResponseCallback, lookup
        // uses CardAddCallback, and add and update use SepahCardCallback.
        removeCardCall = HamrahBankApp.primaryApi.removeDestinationCard(request)
        enqueueRemoveCall(removeCardCall!!)
    }

    private fun requestCardInfo(request: String) {
        cardInfoCall = HamrahBankApp.primaryApi.cardInfo(request)
        enqueueCardInfoCall(cardInfoCall!!)
    }

    private fun <T> enqueueCardInfoCall(call: Call<T>) {
        call.enqueue(CardAddCallback(this) as Callback<T>)
    }

    private fun <T> enqueueRemoveCall(call: Call<T>) {
        call.enqueue(ServiceResponseCallback(this) as Callback<T>)
    }

    @Subscribe
    fun getMessage(event: BackPressEvent) {


        // Back steps through the states: "three" goes to "tow", "tow" goes to "one", and any other
        // value, including null or "one", leaves the screen.
        when (state) {
            "three" -> {
                // Going back from card info shows the entry field and OCR controls again, and
                // resets the confirm button to its lookup label.
                state = "tow"
                ocrEnabled = false
                requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility =
                    View.VISIBLE
                requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility =
                    View.INVISIBLE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
                ocrTitle.visibility = View.VISIBLE
                ocrButton.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility = View.GONE
                requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility =
                    View.VISIBLE
                requireView().findViewById<Button>(ViewIds.confirm_add_account).text = "بررسی کارت"
            }

            "tow" -> {
                // Going back from entry hides every entry control, shows the list, restores the
                // list title and state UI, and ends in state "one".
                requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility = View.GONE
                requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility =
                    View.GONE
                ocrTitle.visibility = View.GONE
                ocrButton.visibility = View.GONE
                requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility =
                    View.VISIBLE
                EventBus.getDefault().post(TitleHolder("مدیریت کارت\u200cها"))
                requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.GONE
                ocrEnabled = false
                state = "one"
                EventBus.getDefault().post(StateHolder("show"))
            }
            else -> {
                // Unregisters before starting SettingActivity so this fragment no longer receives
                // events, such as further back presses, after leaving.
                EventBus.getDefault().unregister(this)
                val intent = Intent(activity, SettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView runs again whenever the view is recreated, and the fragment stays
        // registered until onDestroy. The check matters because EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_edit_sepah_card, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    @SuppressLint("HardwareIds")
    fun submitUpdateCard(cardNumber: String, description: String) {
        // Same request shape as the add path, but the card number and description come from the
        // caller instead of the fields.
        loadingDialog!!.show()

        val request = AddDestinationCardRequest()

        request.nickname = encoder.decrypt(
            PreferenceHelper.getString(AppContext.get(), "nickname")!!
        )
        request.cardNumber = StringUtil.removeDashes(cardNumber)
        request.description = description
        postUpdateCard(encoder.encrypt(Gson().toJson(request).toString()))
    }

    /**
     * The fetched cards are stored under the decrypted cid. The existing adapter is then
     * refreshed, or created from the fetched cards if loadCardList did not set it.
     */
    override fun onCardsLoaded(cardEntities: ArrayList<CardEntity>) {
        viewModel.insertCards(
            BeneficiaryList(
                encoder.decrypt(
                    PreferenceHelper.getString(AppContext.get(), "cid")!!
                )!!, "test", 1, cardEntities
            )
        )
        if (cardAdapter == null) showCardList(cardEntities)
        cardAdapter!!.notifyDataSetChanged()
    }

    /** Builds the card list's adapter on the given cards and hands it to the recycler view. */
    private fun showCardList(cards: ArrayList<CardEntity>) {
        // The adapter wraps the given list object. The fragment goes in as both callbacks, since
        // it implements OnCardsLoaded and OnAccountDeleteListener.
        cardAdapter = EditCardAdapter(cards)
        cardAdapter!!.setCallbacks(this, this)
        val layoutManager = LinearLayoutManager(AppContext.get())
        layoutManager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = cardAdapter
    }

    private fun postUpdateCard(request: String) {
        updateCardCall = HamrahBankApp.primaryApi.updateDestinationCard(request)
        enqueueMutationCall(updateCardCall!!)
    }

    private fun postNewCard(request: String) {
        addCardCall = HamrahBankApp.primaryApi.addDestinationCard(request)
        enqueueMutationCall(addCardCall!!)
    }

    @Subscribe
    fun getMessage(event: FilterHolder) {
        // filterData is serialized to a JSON string and passed as the filter constraint. Nothing
        // happens while the adapter is still null.
        cardAdapter?.filter?.filter(Gson().toJson(event.filterData))
    }

    @Subscribe
    fun getMessage(event: AccountsRefreshEvent) {
        // Always fetches from the server, skipping the stored-list check that loadCardList makes.
        loadingDialog!!.show()
        viewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)

    }


    @Subscribe
    fun getMessage(event: RefreshCardsEvent) {

        // Switches to entry state "tow" with an empty card-number field and the OCR controls
        // visible.
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.VISIBLE
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).setText("")
        ocrTitle.visibility = View.VISIBLE
        ocrButton.visibility = View.VISIBLE
        // configuration is lateinit and is first assigned here, so it exists before the OCR
        // button's listener is attached.
        configureScanner()
        ocrButton.setOnClickListener(AccubinLaunchClickListener(this))
        // The previous watcher is replaced on each RefreshCardsEvent. The field text is cleared first, so
        // formatting starts from an empty number.
        dashWatcher?.let {
            requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).removeTextChangedListener(it)
        }
        dashWatcher =
            DashSeparatorWatcher(requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add))
        requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).addTextChangedListener(
            dashWatcher!!
        )
        requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility =
            View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
        requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.VISIBLE
        state = "tow"
        // Hides subscribers' state UI while a card is being entered; loadCardList and the "tow"
        // back step post "show".
        EventBus.getDefault().post(StateHolder("hide"))
        EventBus.getDefault().post(TitleHolder("افزودن کارت مقابل"))
        requireView().findViewById<Button>(ViewIds.confirm_add_account).text = "بررسی کارت"

    }

    private fun configureScanner() {
        // A fresh configuration is built on each RefreshCardsEvent. The scan result filter is set
        // statically on AccubinActivity, so it applies to every later scan.
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    @Subscribe
    fun getMessage(event: AccountNickname) {
        // Opens a name dialog, fills its field with the event's nickname and gives the OK button a
        // SaveAccountClickListener holding this fragment and the event.
        nameSuggestDialog = EditAccountDialog(activity, "نام پیشنهادی", "")
        nameSuggestDialog!!.show()

        nameSuggestDialog!!.findViewById<CEditText>(ViewIds.doc_number)
            .setText(event.nickName.toString())
        nameSuggestDialog!!.okButton.setOnClickListener  ( SaveAccountClickListener(
            this,
            event
        ))

    }
}
