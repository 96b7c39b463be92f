/*
 * Shows the card-payment form for a bill, filling it from the BillPaymentViewModel shared at
 * activity scope and wiring its controls to listener classes that receive this fragment. Setup
 * runs in onViewCreated, where initViewModel must come before setupViews because setupViews reads
 * the view model. onAttach must already have bound toolbarInterface from the host activity. The
 * expiry date arrives as a DateParts event on the default EventBus, which this fragment receives
 * only between onStart and onStop, while payment results and the rrn value are watched through
 * observers tied to the view's lifecycle.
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
import app.account.destination.BillPaymentViewModel
import app.ui.dialog.PersianDatePickerDialog
import kotlinx.android.synthetic.main.fragment_pay_bill_with_card.*
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

class PayBillWithCardFragment : Fragment() {
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance the other
     * bill-payment screens use; it is assigned in initViewModel.
     */
    lateinit var payingTheBillViewModel: BillPaymentViewModel
    lateinit var showDialog: StringCallback
    lateinit var datePicker : PersianDatePickerDialog
    private lateinit var toolbarInterface: ToolbarInterface

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_bill_with_card, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the fragment is registered at most once at a
        // time; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
            super.onStop()
        EventBus.getDefault().unregister(this)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Either cast throws ClassCastException when the host activity lacks that interface,
            // and the catch replaces it with an exception that names the activity.
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface

        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ShowDialogInterface and ToolbarInterface")

        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        // Joins the event's year and month with a slash, so year 1402 and month 5 give 1402/5; no
        // padding is added here.
        expireDate!!.text = "${event.year}/${event.month}"
    }

    private fun initViewModel() {
        payingTheBillViewModel = ViewModelProviders.of(activity!!)
            .get(BillPaymentViewModel::class.java)
        // Both observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again on the next onViewCreated, which avoids duplicates when the view is
        // recreated.
        payingTheBillViewModel.payTheBill.observe(viewLifecycleOwner, PayBillCardResultObserver(this))
        BaseActivity.cacheViewModel.rrn.observe(viewLifecycleOwner, CardSequenceObserver(this))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        toolbarInterface.setToolbar(0, getString(R.string.paying_the_bills_title), false, "PayBillWithCardFragment")
        showHideCardPin2!!.setOnClickListener(CardPin2VisibilityListener(this))
        showHideCardCvv2!!.setOnClickListener(CardCvv2VisibilityListener(this))
        // Only status code 1 reveals the period and phone rows; any other value, including null,
        // leaves them at the layout's visibility. For example, statusCode 1 with amountCode 0
        // shows between_period, while amountCode 1 or null shows end_period.
        if (payingTheBillViewModel.statusCode.value==1){
            linperiod.visibility=View.VISIBLE
            linPhoneNumber.visibility=View.VISIBLE
            phoneNumber.setText(payingTheBillViewModel.rrnText.value)
            if (payingTheBillViewModel.amountCode.value ==0){
                period.setText(getString(R.string.between_period))

            }else{
                period.setText(getString(R.string.end_period))
            }
        }
        // Marks this payment as made by card for the receipt screen
        payingTheBillViewModel.amountText.value="card"
        billId.text=payingTheBillViewModel.billId.value
        payId.text=payingTheBillViewModel.payId.value
        amount.text = payingTheBillViewModel.transactionAmount.value
        // billType shows the view model's cardNumber value, while the source card number is
        // formatted into the cardNumber view.
        billType.text=payingTheBillViewModel.cardNumber.value
        cardNumber.text= StringUtil.formatCardNumber(payingTheBillViewModel.sourceCardNumber.value)
        billType!!.setCompoundDrawablesWithIntrinsicBounds(payingTheBillViewModel.cardIcon.value,null,null,null)
        expireDate!!.setOnClickListener(ExpireDatePickerClickListener(this))

        confirm.setOnClickListener(CardPayClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
