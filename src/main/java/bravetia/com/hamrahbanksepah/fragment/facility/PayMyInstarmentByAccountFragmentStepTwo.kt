/*
 * Shows the second step of paying a facility installment from an account: contract number,
 * formatted amount and source account from the navigation arguments, a confirm-type spinner, and
 * confirm and show/hide buttons. Both view models come from the activity's ViewModelProvider, so
 * their data is shared with other fragments of the same activity. Results come back through
 * LiveData observers, each given this fragment. onAttach must succeed first, and view models must
 * exist before the views are set up. showOtpDialog opens an SMS code dialog with a 60-second
 * countdown.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.OtpDialog
import app.account.destination.FacilityViewModel
import app.account.destination.SendConfirmSmsViewModel
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import lib.timer.countdown.CountdownTimer
import ir.hamsaa.RtlMaterialSpinner
import java.util.concurrent.TimeUnit
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayMyInstarmentByAccountFragmentStepTwo() : Fragment() {

    /**
     * Holds the host activity cast to StringCallback, assigned in onAttach; reading it before
     * attach throws UninitializedPropertyAccessException.
     */
    lateinit var showDialog: StringCallback
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * navArgs reads the arguments bundle lazily on first access, which here is in initViews.
     */
    val args: PayMyInstarmentByAccountFragmentStepTwoArgs by navArgs()
    lateinit var sendConfirmSmsViewModel: SendConfirmSmsViewModel
    lateinit var facilityViewModel: FacilityViewModel
    var trackingId: String = ""
    var trackingCode: String = ""

    /**
     * Both casts share one try, so an activity lacking either StringCallback or ToolbarInterface
     * makes attach fail with the rethrown ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ShowDialogInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_my_instarment_fragment_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This order is required: initViews reads facilityViewModel, which is a lateinit property
        // assigned only in initViewModels.
        initViewModels()
        initViews()
    }

    private fun initViews() {
        // Only the exact value "confirmInstrumentInfo" selects the others' installments title; any
        // other value, null included, falls to the own-installment title.
        if (facilityViewModel.getPageSource().value == "confirmInstrumentInfo") {
            toolbarInterface.setToolbar(R.drawable.sepahyar_back, "${getString(R.string.pay_others_installments)}", false, "payTwo")
        } else {
            toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(R.string.pay_my_instrument), false, "payTwo")
        }

        // view is non-null here because initViews runs from onViewCreated, after onCreateView
        // returned the inflated layout.
        view!!.findViewById<CTextView>(R.id.contractNumber).text = args.contractNumber
        // The raw amount argument goes through StringUtil.addThousandsSeparators before display;
        // the other two arguments are shown as given.
        view!!.findViewById<CTextView>(R.id.premiumAmount).text = StringUtil.addThousandsSeparators(args.amount)
        view!!.findViewById<CTextView>(R.id.accountNumber).text = args.sourceAccountNumber
        setupSpinner()
        view!!.findViewById<Button>(R.id.confirm).setOnClickListener(TransferClickListener(this))
        view!!.findViewById<ImageView>(R.id.showHide).setOnClickListener(PasswordVisibilityListener(this))
    }

    private fun initViewModels() {
        // activity!! throws if the fragment is detached; scoping to the activity keeps these view
        // models alive beyond this fragment's view.
        sendConfirmSmsViewModel = ViewModelProviders.of(activity!!).get(SendConfirmSmsViewModel::class.java)
        facilityViewModel = ViewModelProviders.of(activity!!).get(FacilityViewModel::class.java)

        sendConfirmSmsViewModel.getMessageResult().observe(viewLifecycleOwner, ErrorMessageObserver(this@PayMyInstarmentByAccountFragmentStepTwo))
        sendConfirmSmsViewModel.getSendConfirmResult().observe(viewLifecycleOwner, SendSmsObserver(this@PayMyInstarmentByAccountFragmentStepTwo))


        facilityViewModel.getAccountInfo().observe(viewLifecycleOwner, AccountInfoObserver(this@PayMyInstarmentByAccountFragmentStepTwo))
        // All results and the message event are observed with the view lifecycle, so their
        // observers are removed in onDestroyView.
        facilityViewModel.getTransferResult().observe(viewLifecycleOwner, TransferResponseObserver(this@PayMyInstarmentByAccountFragmentStepTwo))
        facilityViewModel.getPayInstrument().observe(viewLifecycleOwner, PayInstrumentObserver(this@PayMyInstarmentByAccountFragmentStepTwo))
        var messageSingleLiveEvent = facilityViewModel.getMessages()
        messageSingleLiveEvent.observe(viewLifecycleOwner, MessageObserver(this))


    }


    private fun setupSpinner() {
        // Spinner entries come from the transaction_type string array, and the first entry is
        // selected before the listener is attached.
        val spinnerItems = resources.getStringArray(R.array.transaction_type)

        val adapter = TypefaceSpinnerAdapter(activity!!, spinnerItems)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The same spinner is looked up again for each call; none is cached in a field.
        view!!.findViewById<RtlMaterialSpinner>(R.id.confirmTypeSpinner).setPaddingSafe(0, 0, 0, 0)
        view!!.findViewById<RtlMaterialSpinner>(R.id.confirmTypeSpinner).adapter = adapter
        view!!.findViewById<RtlMaterialSpinner>(R.id.confirmTypeSpinner).setSelection(0)
        view!!.findViewById<RtlMaterialSpinner>(R.id.confirmTypeSpinner).setOnItemSelectedListener(ConfirmTypeSelectedListener(this@PayMyInstarmentByAccountFragmentStepTwo))
    }


    @SuppressLint("SetTextI18n")
    fun showOtpDialog(smsTraceNumber: String) {
        // The dialog text embeds smsTraceNumber. show() comes before the findViewById lookups; a
        // Dialog builds its content during its first show, so earlier lookups could return null.
        val otpDialog = OtpDialog(activity, "تایید پیامکی", "رمزی را که از طریق پیامک دریافت کرده اید را در کادر زیر وارد نمایید.\nشماره ترتیب:$smsTraceNumber", "ارسال مجدد پیامک")
        otpDialog.show()
        val timerTextView = otpDialog.findViewById(R.id.timer) as CTextView
        val otpDialogResend = otpDialog.findViewById(R.id.resend) as CTextView
        val edOtpCode = otpDialog.findViewById(R.id.ed_otpCode) as CEditText
        // Cancel only dismisses the dialog; the countdown started below is not stopped here.
        otpDialog.cancelButton.setOnClickListener { otpDialog.dismiss() }
        otpDialog.confirmButton.setOnClickListener(ConfirmClickListener(this@PayMyInstarmentByAccountFragmentStepTwo, edOtpCode, otpDialog))
        // Resend starts greyed with its icon while the countdown runs.
        otpDialogResend.setTextColor(resources.getColor(R.color.color_app_gray))
        otpDialogResend.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_otpresentx),null)
        // 60 one-second ticks; the resend option is restyled when the countdown finishes
        val timerBuilder = CountdownTimer.builder()
        timerBuilder.initialDelay(0)
        timerBuilder.period(1)
        timerBuilder.take(60)
        timerBuilder.unit(TimeUnit.SECONDS)
        timerBuilder.onTick(TimerTextConsumer(timerTextView))
        timerBuilder.onError(EmptyErrorConsumer())
        timerBuilder.onComplete(OrangeStyleRunnable(this@PayMyInstarmentByAccountFragmentStepTwo, otpDialogResend, otpDialog))
        // The built timer is started directly and not kept, so the fragment holds no handle to
        // cancel it.
        timerBuilder.build().start()
    }

    /**
     * Adds nothing beyond super; no views are stored in fields, since each use looks them up
     * through view!!.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
