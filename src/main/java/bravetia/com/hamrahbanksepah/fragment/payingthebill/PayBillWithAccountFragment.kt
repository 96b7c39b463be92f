/*
 * Shows a bill-payment summary from an activity-scoped BillPaymentViewModel, lets the user pick a
 * confirm type from a spinner, and hands clicks, spinner changes and LiveData results to separate
 * listener and observer classes that each receive the fragment itself. onAttach must succeed
 * first, because it casts the host activity to StringCallback and ToolbarInterface. onViewCreated
 * then obtains the view models before setupViews reads their values. showResendSmsDialog opens an
 * OTP dialog whose confirm listener gets the entered code and the trace number, and starts a
 * countdown that hands the resend text to OtpIconStyler when it completes.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.OtpDialog
import app.account.destination.BillPaymentViewModel
import app.account.destination.SendConfirmSmsViewModel
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_pay_bill_with_account.*
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import lib.timer.countdown.CountdownTimer

/**
 * A simple [Fragment] subclass.
 */
class PayBillWithAccountFragment : Fragment() {

    lateinit var payingTheBillViewModel: BillPaymentViewModel
    lateinit var sendConfirmSmsViewModel: SendConfirmSmsViewModel
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Starts empty; inside showResendSmsDialog the parameter of the same name shadows this field,
     * so the dialog text and confirm listener use the passed value.
     */
    var smsTraceNumber = ""
    lateinit var showDialog: StringCallback

    @SuppressLint("SetTextI18n")
    fun showResendSmsDialog(smsTraceNumber: String) {
        val dialog = OtpDialog(
            activity, "\u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9\u06cc",
            "\u0631\u0645\u0632\u06cc \u0631\u0627 \u06a9\u0647 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f \u0631\u0627 \u062f\u0631 \u06a9\u0627\u062f\u0631 \u0632\u06cc\u0631 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f.\n\u0634\u0645\u0627\u0631\u0647 \u062a\u0631\u062a\u06cc\u0628:" + smsTraceNumber,
            "\u0627\u0631\u0633\u0627\u0644 \u0645\u062c\u062f\u062f \u067e\u06cc\u0627\u0645\u06a9"
        )
        dialog.show()
        // The lookups run after show(); each cast throws if its id is missing from the dialog or
        // the view is not the cast type.
        val timerTextView = dialog.findViewById<View>(R.id.timer) as CTextView
        val resendText = dialog.findViewById<View>(R.id.resend) as CTextView
        val confirmPassView = dialog.findViewById<View>(R.id.ed_otpCode) as CEditText

        dialog.cancelButton.setOnClickListener(
            DialogDismissClickListener(
                dialog
            )
        )
        dialog.confirmButton.setOnClickListener(
            DialogConfirmListener(
                this,
                confirmPassView,
                dialog,
                smsTraceNumber
            )
        )

        // The resend text starts gray with the ic_otpresentx icon, and the same view is given to
        // OtpIconStyler for when the countdown completes.
        resendText.setTextColor(resources.getColor(R.color.color_app_gray))
        resendText.setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(
                R.drawable.ic_otpresentx
            ), null
        )

        // Counts down 60 seconds, one tick per second
        val builder = CountdownTimer.builder()
        builder.initialDelay(0)
        builder.period(1)
        builder.take(60)
        builder.unit(TimeUnit.SECONDS)
        builder.onTick(CountdownTextUpdater(timerTextView))
        // Timer errors go to NoOpErrorConsumer; nothing runs until build().start() after all
        // settings are applied.
        builder.onError(NoOpErrorConsumer.instance)
        builder.onComplete(OtpIconStyler(this, resendText, dialog))
        builder.build().start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Either cast throws ClassCastException if the activity lacks that interface, and the
            // catch rethrows with a message naming the activity.
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (classCastException: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ShowDialogInterface and ToolbarInterface")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_pay_bill_with_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModels()
        setupViews()
    }

    private fun setupConfirmTypeSpinner() {

        // The spinner lists the transaction_type string array and selects item 0 before
        // AccountSpinnerListener is attached.
        val data = resources.getStringArray(R.array.transaction_type)
        val adapter = TypefaceSpinnerAdapter(
            activity!!,
            data
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // The synthetic view reference is forced non-null, so this throws if the inflated layout
        // has no confirmTypeSpinner.
        confirmTypeSpinner!!
            .setPaddingSafe(0, 0, 0, 0)
        confirmTypeSpinner!!
            .adapter = adapter
        confirmTypeSpinner!!
            .setSelection(0)
        confirmTypeSpinner!!
            .onItemSelectedListener =
            AccountSpinnerListener(this)

    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        toolbarInterface.setToolbar(
            0,
            getString(R.string.paying_the_bills_title),
            false,
            this@PayBillWithAccountFragment::class.java.simpleName
        )

        showHideAccount!!.setOnClickListener(
            PasswordVisibilityListener(this)
        )
        // Example: statusCode 1 and amountCode 0 make the period and phone rows visible and set
        // period to between_period; any other statusCode, including null, leaves both rows as the
        // layout defines them.
        if (payingTheBillViewModel.statusCode.value == 1) {
            linperiod.visibility = View.VISIBLE
            linPhoneNumber.visibility = View.VISIBLE
            phoneNumber.text =
                payingTheBillViewModel.rrnText.value
            if (payingTheBillViewModel.amountCode.value != 0) {
                period.text = getString(R.string.end_period)
            } else {
                period.text = getString(R.string.between_period)
            }
        }
        // The view model is shared through the activity, so this write is seen by anything else
        // reading amountText.
        payingTheBillViewModel.amountText.value = "account"
        billId.text =
            payingTheBillViewModel.billId.value
        payId.text =
            payingTheBillViewModel.payId.value
        amount.text =
            payingTheBillViewModel.transactionAmount.value
        // billType shows the card number, with cardIcon set as its left drawable below.
        billType.text =
            payingTheBillViewModel.cardNumber.value

        accountNumber.text =
            payingTheBillViewModel.accountNumber.value

        billType!!.setCompoundDrawablesWithIntrinsicBounds(
            payingTheBillViewModel.cardIcon.value,
            null,
            null,
            null
        )

        setupConfirmTypeSpinner()
        confirm.setOnClickListener(
            ConfirmClickListener(this)
        )
    }


    /**
     * Must run before setupViews, which reads the lateinit payingTheBillViewModel and would throw
     * UninitializedPropertyAccessException otherwise.
     */
    private fun initViewModels() {
        // Both ViewModels are scoped to the activity, so fragments of the same activity get the
        // same instances. Observers are tied to this fragment's view lifecycle.
        sendConfirmSmsViewModel = ViewModelProviders.of(activity!!).get(SendConfirmSmsViewModel::class.java)
        payingTheBillViewModel = ViewModelProviders.of(activity!!).get(BillPaymentViewModel::class.java)
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed and
        // registered again on each onViewCreated, so a recreated view does not stack observers.
        payingTheBillViewModel.payTheBill.observe(viewLifecycleOwner, PayBillAccountResultObserver(this))
        sendConfirmSmsViewModel.getMessageResult().observe(viewLifecycleOwner, PayBillAccountErrorObserver(this))
        sendConfirmSmsViewModel.getSendConfirmResult().observe(viewLifecycleOwner, SmsResponseObserver(this))

    }

    /**
     * Only delegates to the superclass; the observers need no manual cleanup because they follow
     * the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
