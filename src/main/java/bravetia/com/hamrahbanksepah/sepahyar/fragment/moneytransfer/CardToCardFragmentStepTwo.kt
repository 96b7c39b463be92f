/*
 * Runs the second step of a card-to-card transfer: it shows the transfer details from the
 * navigation arguments, collects the origin card's expiry date, CVV2, second PIN and extra number,
 * and asks CardToCardViewModel to send the transfer. The expiry arrives as an EventBus DateParts
 * event, posted either by the dialog picker here or by the activity's bottom sheet, and getMessage
 * writes it into the field that validateInputs reads. Activity-scoped view models supply the
 * looked-up card info and a sequence value, while fragment-scoped ones hold the transfer call and
 * the stored card lists. When a transfer response arrives, the chosen cards are saved to their
 * lists and the app navigates on with the core time, date and trace number.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ViewIds
import app.ui.dialog.PersianDatePickerDialog
import app.card.billing.SoldChargesViewModel
import app.card.billing.CardInfoViewModel
import app.card.billing.NoteViewModel
import app.card.billing.CardToCardViewModel
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardBatch
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BankIconResolver
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.DateParts

class CardToCardFragmentStepTwo : BaseFragment() {

    /**
     * Set by validateInputs; true only when the expiry field held text on the last confirm.
     */
    var dateValidated = false
    private lateinit var toolbarInterface: ToolbarInterface
    private lateinit var viewModel: CardToCardViewModel
    var sourceCardNumber = ""
    private val cardListBuffer = ArrayList<CardInfo>()
    private val myCardList = ArrayList<CardInfo>()
    private val resultCards = ArrayList<CardInfo>()
    var bankName = ""
    private lateinit var fragmentCardListViewModel: NoteViewModel
    /**
     * Raw expiry field text read on confirm; copied to expireDate only when it is non-empty.
     */
    private var expireDateText = ""
    var ownerName = ""
    val args: CardToCardFragmentStepTwoArgs by navArgs()
    /**
     * The two save flags are flipped by the add-to-list icons and read only when a transfer
     * response arrives, to decide which lists filterCards rewrites.
     */
    private var saveMyCard = false
    private lateinit var getCardInfoServiceViewModel: CardInfoViewModel
    lateinit var cardInfoResponse: CardInfoResponse
    private lateinit var datepicker: PersianDatePickerDialog
    var expireDate = ""
    lateinit var cacheViewModel: SoldChargesViewModel
    private var saveOtherCard: Boolean = false
    /**
     * Last transfer response already acted on, compared by identity so a value LiveData hands
     * again to a new observer, as after the view is recreated, does not save cards or navigate
     * twice.
     */
    private var handledCardResponse: Any? = null

    /**
     * Only year and month are written, as year/month; the day part of the event is ignored.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        requireView().findViewById<NormalTextView>(ViewIds.expireDate).text =
            "${event.year}/${event.month}"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ToolbarInterface; otherwise attaching fails with a
        // ClassCastException that names the activity.
        toolbarInterface = try {
            activity as ToolbarInterface
        } catch (classCastException: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Guarded because onCreateView runs again when the view is recreated while this instance
        // is still registered, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_card_to_card_fragment_step_two, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews reads fragmentCardListViewModel, so it has to run after initViewModels
        // assigns it; refreshData only uses navigation arguments.
        refreshData()
        initViewModels()
        setupViews()
        hideKeyboard(activity!!)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshData() {
        with(requireView()) {
            findViewById<NormalTextView>(ViewIds.targetCardNumber).text =
                    args.targetCard
            findViewById<NormalTextView>(ViewIds.owner).text =
                    args.firstName + " " + args.lastName
            // The amount argument is shown as passed, followed by the rial unit.
            findViewById<NormalTextView>(ViewIds.amount).text =
                    args.amount + " ریال"
            findViewById<NormalTextView>(ViewIds.targetBankName).text =
                    args.bankName
            findViewById<NormalTextView>(ViewIds.description).text =
                    args.description
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker() {
        val deviceManufacturer = Build.MANUFACTURER
        // Devices matching "iaom" get the bottom sheet picker instead of the dialog.
        if (!deviceManufacturer.contains("iaom")) {
            datepicker = PersianDatePickerDialog(activity, getString(R.string.sepahyar_expire_date), "")
            datepicker.show()
            datepicker.okButton.setOnClickListener {
                // The picked expiry reaches the field through getMessage, as the bottom sheet's does.
                val picked = datepicker.datePicker.displayPersianDate
                // The month is zero-padded, so month 7 becomes "07", and the day is fixed at "01".
                EventBus.getDefault().post(DateParts(picked.getPersianYear().toString(), "%02d".format(picked.getPersianMonth()), "01"))
                datepicker.dismiss()
            }
        } else {
            // The sheet is a shared instance held on SepahYarMainActivity and is shown through the
            // activity's fragment manager.
            SepahYarMainActivity.datePickerSheet
                .show(activity!!.supportFragmentManager, "datePickerBottomSheet")
        }
    }


    private fun setupViews() {
        with(requireView()) {
            try {
                // If resolving the bank icon throws, the exception is printed and the bank name is
                // shown without an icon.
                findViewById<NormalTextView>(ViewIds.targetBankName)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null, null, BankIconResolver().resolveIcon(args.bankName).icon, null
                    )
            } catch (classNotFound: Exception) {
                classNotFound.printStackTrace()
            }

            toolbarInterface.setToolbar(
                R.drawable.sepahyar_back,
                getString(R.string.sepahyar_card_to_card),
                true,
                "card_to_card_two"
            )

            findViewById<NormalTextView>(ViewIds.expireDate)
                .setOnClickListener { showDatePicker() }

            findViewById<Button>(ViewIds.confirm)
                .setOnClickListener { validateInputs() }

            // Hide the "add to saved cards" options for cards that are already stored.
            try {
                // cardListBuffer serves both lookups and is cleared before each; if a list cannot
                // be read, the exception is printed and the option stays visible. The origin card
                // is matched only as passed, without removing dashes.
                cardListBuffer.clear()
                cardListBuffer.addAll(fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!)
                for (cardInfo in cardListBuffer) {
                    if (cardInfo.cardNumber == args.originCard) {
                        findViewById<LinearLayout>(ViewIds.addToDb2).visibility = View.GONE
                    }
                }
            } catch (classNotFound: Exception) {
                classNotFound.printStackTrace()
            }

            try {
                // Same check for the target card against the stored other cards.
                cardListBuffer.clear()
                cardListBuffer.addAll(fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!)
                for (cardInfo in cardListBuffer) {
                    if (cardInfo.cardNumber == args.targetCard) {
                        findViewById<LinearLayout>(ViewIds.addToDb1).visibility = View.GONE
                    }
                }
            } catch (classNotFound: Exception) {
                classNotFound.printStackTrace()
            }

            findViewById<AppCompatImageView>(ViewIds.addToOtherCards)
                .setOnClickListener {
                    // Each tap only flips the flag; the icon itself is not changed here.
                    saveOtherCard = !saveOtherCard
                }
            findViewById<AppCompatImageView>(ViewIds.addToMyCards)
                .setOnClickListener {
                    saveMyCard = !saveMyCard
                }
        }
    }

    private fun initViewModels() {
        activity!!.let {
            // Both come from the activity scope and share state with other screens; the card info
            // must already be loaded there, since the next line unwraps it with !! and throws if
            // it is null.
            getCardInfoServiceViewModel = ViewModelProviders.of(it).get(CardInfoViewModel::class.java)
            cacheViewModel = ViewModelProviders.of(it).get(SoldChargesViewModel::class.java)
        }

        cardInfoResponse = getCardInfoServiceViewModel.cardInfo.value!!

        // These two are scoped to this fragment and last only as long as the fragment instance.
        viewModel = ViewModelProviders.of(this).get(CardToCardViewModel::class.java)
        fragmentCardListViewModel = ViewModelProviders.of(this).get(NoteViewModel::class.java)

        viewModel.cardResponse!!.observe(viewLifecycleOwner, Observer { cardResponse ->
            if (cardResponse === handledCardResponse) return@Observer
            handledCardResponse = cardResponse
            // Cards are saved before navigating because the other-cards branch of filterCards
            // reads the target number from this fragment's view.
            if (saveMyCard) filterCards("myCards")
            if (saveOtherCard) filterCards("otherCards")
            // The time argument is the formatted core time, a space, then the compact core date;
            // the trace number is passed as text.
            findNavController().navigate(
                CardToCardStepOneDirections.create(
                    args.firstName, args.lastName, args.bankName,
                    StringUtil.formatTime(cardResponse.transferToShetabResponse.coreTime.toString()) + " " +
                        StringUtil.formatCompactDate(cardResponse.transferToShetabResponse.coreDate.toString()),
                    args.originCard, args.targetCard, args.amount, args.description,
                    cardResponse.transferToShetabResponse.traceNumber.toString()
                )
            )
        })

        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer {
            // Confirm is disabled only while loading is exactly true, so a second submission
            // cannot start during a request; false or null enables it.
            requireView().findViewById<Button>(ViewIds.confirm).isEnabled = it != true
        })

        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer {
            // Each message from the transfer call is toasted, then done is called on the
            // activity-scoped model.
            Toast.makeText(context, it.toString(), Toast.LENGTH_SHORT).show()
            cacheViewModel.done()
        })

        cacheViewModel.actionTitle.observe(viewLifecycleOwner, Observer {
            // Lets another screen ask for the picker through the shared model; done is called
            // before the picker opens.
            if (it == "showDatePicker") {
                cacheViewModel.done()
                showDatePicker()
            }
        })

    }

    private fun validateInputs() {
        with(requireView()) {
            // Any failure while reading the fields marks the expiry field with the same
            // empty-value error and nothing is sent.
            runCatching {
                bankName = findViewById<NormalTextView>(ViewIds.targetBankName).text.toString()
                ownerName = findViewById<NormalTextView>(ViewIds.owner).text.toString()
                sourceCardNumber = args.originCard
                expireDateText = findViewById<NormalTextView>(ViewIds.expireDate).text.toString()
            }
                .onSuccess {
                    // Only emptiness is checked: any non-empty text, such as year/07 written by
                    // getMessage, counts as valid.
                    dateValidated = if (expireDateText.isNotEmpty()) {
                        expireDate = expireDateText
                        true
                    } else false

                    if (dateValidated) {
                        // The sequence comes from the activity-scoped model and is unwrapped with
                        // !!, so it must be set; CVV2, second PIN and extra number are read at
                        // this moment with no checks here.
                        viewModel.sendCardToCard(
                            args.time, args.date, args.firstName, args.lastName, args.controllingData,
                            args.rrn, cacheViewModel.sequence.value!!,
                            findViewById<PasswordEditText>(ViewIds.cvv2).text.toString(),
                            args.targetCard, sourceCardNumber, expireDate,
                            findViewById<NormalEditText>(ViewIds.specialNumber).text.toString(),
                            findViewById<PasswordEditText>(ViewIds.pass2).text.toString(),
                            args.rrn, args.amount
                        )
                    } else {
                        findViewById<NormalTextView>(ViewIds.expireDate).error = "این مقدار نمیتواند خالی باشد."
                    }
                }

                .onFailure {
                    (it as java.lang.Throwable).printStackTrace()
                    findViewById<NormalTextView>(ViewIds.expireDate).error = "این مقدار نمیتواند خالی باشد."
                }
        }
    }

    private fun filterCards(query: String) {
        // Both buffers are cleared on each call so no entries carry over; if the stored list
        // cannot be read, the saved batch holds only the new entry.
        myCardList.clear()
        resultCards.clear()
        if (query == "myCards") {
            try {
                myCardList.addAll(fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!)
            } catch (classNotFound: Exception) {
                classNotFound.printStackTrace()
            }
            // The stored numbers are compared with the origin card number both as passed and
            // normalized, while the new entry keeps args.originCard as passed.
            resultCards.addAll(myCardList.filter { it.cardNumber != args.originCard && it.cardNumber != StringUtil.removeDashes(args.originCard) })
            // The only card looked up here is the target, so the own card keeps no owner's name
            // or bank description of it.
            resultCards.add(
                CardInfo(
                    args.originCard, "", "",
                    "", "SEPAH", "",
                    "", "", false, 1
                )
            )
            // The whole rebuilt list is written back under the same key, so the origin card
            // appears once, as the last entry.
            fragmentCardListViewModel.saveNote(CardBatch("sepahyar_my_cards", "test", 1, resultCards))
        } else {
            try {
                myCardList.addAll(fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!)
            } catch (classNotFound: Exception) {
                classNotFound.printStackTrace()
            }
            resultCards.addAll(myCardList.filter {
                // The label was filled from args.targetCard by refreshData, so stored entries are
                // matched against the same text the new entry keeps.
                it.cardNumber != requireView().findViewById<NormalTextView>(ViewIds.targetCardNumber).text.toString()
            })
            // Owner name and bank come from the card info response read in initViewModels.
            cardInfoResponse.shetabCardInfoResponse.let {
                resultCards.add(
                    CardInfo(
                        args.targetCard, "", it.firstName,
                        it.lastName, it.bankID, it.bankIDDesc,
                        "", "", false, 1
                    )
                )
            }
            fragmentCardListViewModel.saveNote(CardBatch("sepahyar_other_cards", "test", 1, resultCards))
        }
    }

}
