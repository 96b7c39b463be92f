/*
 * Shows the receipt of a finished bill payment and lets the user share it as text or as an image.
 * It reads the activity-scoped BillPaymentViewModel in initViewModel before setupViews fills the
 * views, so the payment result in payTheBill must already be set when the view is created. The
 * sharing choice arrives as a KindHolder event on the default EventBus, received only between
 * onStart and onStop, and the event's type decides between a text intent and an image of the
 * receipt view. The text version is built from the views' current text, so it matches what
 * setupViews displayed.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.account.destination.BillPaymentViewModel
import app.ui.dialog.ShareSheet
import kotlinx.android.synthetic.main.fragment_pay_the_bill_reciept.*
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.BillPaymentResponse
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder

class PayTheBillReceipt: Fragment(), ShareSheet.ShareSheetListener{
    private lateinit var payingTheBillViewModel: BillPaymentViewModel
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Internal rather than private, so other classes in the module can reach the sheet instance.
     */
    internal val shareSheet = ShareSheet()

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        toolbarInterface.setToolbar(0, getString(R.string.paying_the_bills_title), false, "PayTheBillReceipt")
        // The !! throws if payTheBill holds no value yet, so this screen can only be shown after
        // the payment result has been posted to the view model.
        val data : BillPaymentResponse = payingTheBillViewModel.payTheBill.value!!.billPaymentResponse
        // Date and time come from the response's coreDate and coreTime; each is turned into a
        // string and formatted, and the two are joined by a single space.
        dateAndTime.text= StringUtil.formatCompactDate(data.coreDate.toString()) + " " + StringUtil.formatTime(data.coreTime.toString())
        issueTracking.text= data.traceNumber.toString()
        payId.text=(payingTheBillViewModel.payId.value)
        billId.text=(payingTheBillViewModel.billId.value)
        amount.text=(payingTheBillViewModel.transactionAmount.value)
        billType.text=(payingTheBillViewModel.cardNumber.value)
        billType!!.setCompoundDrawablesWithIntrinsicBounds(payingTheBillViewModel.cardIcon.value,null,null,null)
        // The card form stores the marker card in amountText. Any other value, including null, is
        // treated as an account payment, which keeps the layout's default title and shows the
        // account number unformatted.
        if (payingTheBillViewModel.amountText.value =="card") {
            accountOrCardNumberTitle!!.text=getString(R.string.card_2)
            accountOrCardNumber.text= StringUtil.formatCardNumber(payingTheBillViewModel.sourceCardNumber.value)
        }else{
            accountOrCardNumber.text= payingTheBillViewModel.accountNumber.value
        }
        backToFirstPage.setOnClickListener(ReceiptHomeClickListener(this))
        share.setOnClickListener(ReceiptShareClickListener(this))
    }

    private fun initViewModel() {
        payingTheBillViewModel = ViewModelProviders.of(activity!!).get(BillPaymentViewModel::class.java)

    }

    /**
     * Every field is read from the views rather than the view model, so this must run after
     * setupViews has filled them.
     */
    private fun shareReceiptAsText() {
        val sharingText = StringBuilder()
            .append(getString(R.string.sepahmb))
            .append("\n            ")
            .append(resources.getString(R.string.title_receipt))
            .append(resources.getString(R.string.paying_the_bill))
            .append("\n")
            .append(resources.getString(R.string.time_receipt))
            .append(dateAndTime!!.text)
            .append("\n")
            .append(accountOrCardNumberTitle.text)
            .append("\n")
            .append(accountOrCardNumber!!.text)
            .append("\n")
            .append(resources.getString(R.string.bil_id_recipt))
            .append(billId.text)
            .append("\n")
            .append(resources.getString(R.string.pay_id_recipt))
            .append(payId.text)
            .append("\n")
            .append(resources.getString(R.string.amount_recipt_payment))
            .append(amount.text)
            .append("\n")
            .append(resources.getString(R.string.issue_tracking))
            .append(issueTracking!!.text)
            .append("\n")
            .toString()

        // ACTION_SEND with type text/plain, wrapped in a chooser, lets the user pick any app that
        // accepts shared text.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.successful_operation))
        intent.putExtra(Intent.EXTRA_TEXT, sharingText)
        startActivity(Intent.createChooser(intent, getString(R.string.sharing)))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_the_bill_reciept, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so share choices made while the receipt is stopped are
        // not delivered here; the unregister in onStop keeps registration to one at a time.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        setupViews()

    }

    @Subscribe
    fun shareType(event: KindHolder) {
        // Only the exact string text selects the text share. Any other type, including null,
        // shares view_receipt as an image with the white color and header resources.
        if (event.type == "text")
            shareReceiptAsText()
        else {
            ImageSharer().shareView(activity!!, view_receipt as View, R.color.color_white, R.mipmap.header)
        }
    }

}
