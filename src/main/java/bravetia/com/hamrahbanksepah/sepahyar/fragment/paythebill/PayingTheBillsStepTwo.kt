/*
 * Collects card details for paying one bill, whose bill ID, pay ID and state arrive as navigation
 * arguments, and shows the amount and bill type parsed from those IDs. onAttach takes the activity
 * as the ToolbarInterface. onCreateView registers with the default EventBus so DateParts events
 * can fill the expiry field, and onDestroy unregisters. onViewCreated calls setupViews, which sets
 * the toolbar and listeners and then calls setupViewModels to attach LiveData observers, each
 * given this fragment. Confirming runs validateAndProceed, which checks the fields in a fixed
 * order before the payment starts.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import app.card.billing.BillPaymentViewModel
import app.card.billing.CardInfoViewModel
import app.card.billing.SoldChargesViewModel
import app.ui.dialog.PersianDatePickerDialog
import app.AppContext
import kotlinx.android.synthetic.main.fragment_paying_the_bills_step_two.*
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.BillIdParser
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import common.ui.toast.ToastMaker

class PayingTheBillsStepTwo : BaseFragment(), StringListener {
    /**
     * Give code outside the class access to the private showDatePicker and validateAndProceed and
     * to the activity-scoped cacheViewModel.
     */
    companion object {
        @JvmStatic fun showDatePickerOf(step: PayingTheBillsStepTwo) = step.showDatePicker()
        @JvmStatic fun validateAndProceedOf(step: PayingTheBillsStepTwo) = step.validateAndProceed()
        @JvmStatic fun getConfirmedOf(step: PayingTheBillsStepTwo) = step.cacheViewModel
    }

    /**
     * Set to true only once every field passes validation, and nothing in this class sets it back
     * to false.
     */
    var confirmed = false
    val args: PayingTheBillsStepTwoArgs by navArgs()
    @JvmField val billCodec = BillIdParser()
    private val billTypeMapper = BankIconProvider()

    /**
     * The checks run in order and only the first failure shows a toast. For example, a
     * four-character pass2 passes the isEmpty check but stops at the length-below-5 check, so cvv2
     * and the expiry date are not checked.
     */
    private fun validateAndProceed() {
        when {
            // The whole text, including any separators it holds, must be exactly 19 characters
            // long.
            cardNumber!!.text.toString().length != 19 -> ToastMaker.makeText(AppContext.get(), resources.getString(R.string.wrong_card2), Toast.LENGTH_SHORT).show()
            pass2!!.text.toString().isEmpty() -> ToastMaker.makeText(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            pass2!!.text.toString().length < 5 -> ToastMaker.makeText(AppContext.get(), getString(R.string.sepahyar_pass2_min_length_error), Toast.LENGTH_SHORT).show()
            cvv2!!.text.toString().isEmpty() -> ToastMaker.makeText(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            cvv2!!.text.toString().length < 3 -> ToastMaker.makeText(AppContext.get(), getString(R.string.sepahyar_min_length_error), Toast.LENGTH_SHORT).show()
            expireDate!!.text.toString().isEmpty() -> ToastMaker.makeText(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            else -> {
                // The loading indicator shows and confirmed is set before refreshShetab7 runs.
                showLoading()
                confirmed = true
                SepahYarMainActivity.refreshShetab7()
            }
        }
    }

    /**
     * These are set in onAttach and setupViewModels, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarInterface: ToolbarInterface
    lateinit var cardInfoViewModel: CardInfoViewModel
    internal lateinit var viewModel: BillPaymentViewModel
    lateinit var cacheViewModel: SoldChargesViewModel

    @SuppressLint("SetTextI18n")
    private fun showDatePicker() {
        // contains is case-sensitive, so only an exact lowercase match takes the bottom-sheet
        // branch.
        val manufacturer: String = Build.MANUFACTURER
        // Manufacturers matching "iaom" get the bottom-sheet picker instead of the dialog
        if (!manufacturer.contains("iaom")) {
            val persianDatePickerDialog =
                PersianDatePickerDialog(
                    activity,
                    getString(R.string.sepahyar_expire_date), "")
            persianDatePickerDialog.show()

            // The OK button's listener is attached after show() and is given the dialog so it can
            // read the picked date.
            persianDatePickerDialog.okButton.setOnClickListener(DatePickerConfirmListener(this, persianDatePickerDialog))
        } else {
            val datePickerSheet = SepahYarMainActivity.datePickerSheet
            // The sheet is a single instance held by the activity, and it is shown on the
            // activity's fragment manager.
            datePickerSheet.show(activity!!.supportFragmentManager, "datePickerBottomSheet")
        }
    }

    /**
     * The month is written as it arrives, with no zero padding, so month 5 gives ".../5".
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        expireDate!!.text = "" + event.year + "/" + event.month
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is rethrown with a message that names the activity and the interface it
        // must implement.
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // onCreateView can run again when the view is recreated, and registering an already
        // registered subscriber makes EventBus throw, so the guard prevents that.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_paying_the_bills_step_two, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Leaving this screen puts back the back icon with an empty title and the "card_to_card"
        // tag.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "card_to_card")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        hideKeyboard(activity!!)
    }

    private fun setupViews() {
        expireDate.setOnClickListener(DatePickerClickListener(this))
        when {
            // Both branches use the same title and differ only in the tag passed to the toolbar.
            args.state.equals("normal") -> {
                val title = getString(R.string.sepahyar_paying_the_bills)
                toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "paying_the_bills_step_two")
            }
            else -> {
                val title = getString(R.string.sepahyar_paying_the_bills)
                toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "paying_the_bills_step_two_two")
            }
        }

        // The card number view reports the "target_card" name back through onValue.
        cardNumber.setClickListener(this, "target_card")
        confirm.setOnClickListener(ProceedClickListener(this))
        setupViewModels()
        val bill = args.billId
        val payId = args.payId
        // The bill type title comes from the bill ID and is then mapped to a display name and
        // icon.
        val typeInfo = billTypeMapper.getBankIcon(billCodec.getBillTypeTitle(bill))
        billId.text = bill
        this.payId.text = payId
        // The amount is parsed from the pay ID, not from the bill ID, and then gets thousands
        // separators.
        amount.text = StringUtil.addThousandsSeparators(billCodec.parsePayIdAmount(payId).toString())
        type.text = typeInfo.getName()
        // The type icon sits at the end (right) of the text, and the other three drawables are
        // cleared.
        type!!.setCompoundDrawablesWithIntrinsicBounds(null, null, typeInfo.getIcon(), null)
        myCards.setOnClickListener(StepTwoMyCardsClickListener(this))
    }

    private fun setupViewModels() {
        // The BillPaymentViewModel and CardInfoViewModel are scoped to this fragment, while the
        // SoldChargesViewModel is scoped to the activity, so it is shared with other fragments of
        // that activity. The observers are bound to viewLifecycleOwner, so they are removed when
        // the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(BillPaymentViewModel::class.java)
        cacheViewModel = ViewModelProviders.of(activity!!).get(SoldChargesViewModel::class.java)
        cardInfoViewModel = ViewModelProviders.of(this).get(CardInfoViewModel::class.java)

        cardInfoViewModel.cardInfo.observe(viewLifecycleOwner, CardInfoObserver<Any>(this))
        cacheViewModel.actionTitle.observe(viewLifecycleOwner, SubmitPaymentObserver(this))
        cardInfoViewModel.message.observe(viewLifecycleOwner, StepTwoErrorObserver<Any>(this))
        // The !! throws if payBillResult is null when this runs.
        viewModel.payBillResult!!.observe(viewLifecycleOwner, BillResponseObserver(this))
        viewModel.messageEvent.observe(viewLifecycleOwner, StepTwoMessageObserver<Any>(this))
        cardInfoViewModel.loading.observe(viewLifecycleOwner, ProgressObserver(this))
        viewModel.loadingState.observe(viewLifecycleOwner, LoadingStateObserver(this))
        cacheViewModel.detail.observe(viewLifecycleOwner, StepTwoCardNumberObserver<Any>(this))
        cacheViewModel.titleEvent.observe(viewLifecycleOwner, StepTwoCardNumberStringObserver<Any>(this))
    }

    fun getBillCodec() = billCodec

    /** The paying card's owner is known: the payment itself follows, so the loading stays. */
    fun handleCardInfo() = showLoading()

    override fun onValue(name: String) {
        // The value is acted on only while this fragment is visible, so a "target_card" event from
        // a hidden instance is ignored.
        if (name.equals("target_card") && isVisible) {
            cacheViewModel.count.value = 1
        }
    }
}
