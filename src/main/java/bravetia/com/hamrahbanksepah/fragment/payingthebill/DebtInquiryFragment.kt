/*
 * Screen for bill debt inquiry. onAttach binds the host activity to three callback interfaces.
 * onViewCreated first hooks four LiveData fields of an activity-scoped BillPaymentViewModel to
 * their observer classes, then sets the toolbar and three click listeners. Each helper class gets
 * this fragment and reaches back into its fields, so those lateinit fields must be set before any
 * of them runs.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.account.destination.BillPaymentViewModel
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class DebtInquiryFragment : Fragment() {

    /**
     * This is set in observeViewModels. Reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var payingTheBillViewModel: BillPaymentViewModel

    lateinit var getContactList: ContactListCallback

    internal val retrofitBase = CryptoHelper()

    private lateinit var toolbarInterface: ToolbarInterface

    /**
     * This is the host activity cast in onAttach. The fragment uses it to send string commands
     * such as the loading signal.
     */
    internal lateinit var showDialog: StringCallback


    /**
     * The host activity must implement ContactListCallback, StringCallback and
     * ToolbarInterface; any other host fails here with a ClassCastException that names all three.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            getContactList = activity as ContactListCallback
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString() + " must implement ContactListCallback, toolbarInterface and showDialog"
            )
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_debt_inquiry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        observeViewModels()
        setUpListeners()

    }

    private fun setUpListeners() {
        val text = getString(R.string.paying_the_bills_title)
        toolbarInterface.setToolbar(0, text, true, "DebtInquiryFragment")
        requireView().findViewById<AppCompatImageView>(ViewIds.sim).setOnClickListener(
            FillDebtPhoneClickListener(this)
        )
        requireView().findViewById<AppCompatImageView>(ViewIds.imgContacts).setOnClickListener(
            DebtInquiryClickListener(this)
        )
        requireView().findViewById<Button>(ViewIds.confirm).setOnClickListener(
            DebtInquiryConfirmClickListener(this)
        )
    }

    private fun observeViewModels() {

        // The view model is scoped to the activity, not the fragment. Other fragments in the same
        // activity therefore get this same instance and its LiveData values.
        payingTheBillViewModel = ViewModelProviders.of(this.activity!!).get(BillPaymentViewModel::class.java)

        // Each observer is bound to viewLifecycleOwner. It is removed when the view is destroyed,
        // so re-creating the view does not stack duplicate observers.
        payingTheBillViewModel.rrnText.observe(viewLifecycleOwner, ContactNumberObserver(this))

        payingTheBillViewModel.periodBillAmount.observe(
            viewLifecycleOwner, DebtAmountObserver(this))

        payingTheBillViewModel.messageText.observe(viewLifecycleOwner, DebtErrorObserver(this))

        payingTheBillViewModel.billAmount.observe(this.viewLifecycleOwner, DebtInquiryBillObserver(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
