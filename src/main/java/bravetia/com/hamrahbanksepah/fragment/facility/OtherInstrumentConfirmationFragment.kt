/*
 * Shows a confirmation screen that lists a loan contract's details and offers a confirm button to
 * move on. In onViewCreated, observeViewModel binds the activity-scoped FacilityViewModel's loan
 * info and messages to observers that receive this fragment. The companion helpers let outside
 * code read the dialog callback, store loanInfoResponse and run the private configureToolbar.
 * configureToolbar sets the toolbar and page source, builds the list and wires the button. It
 * therefore needs onAttach, onViewCreated and a stored loanInfoResponse to have happened first, or
 * a lateinit read throws.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.destination.FacilityViewModel
import app.reports.adapter.ReportsAdapter
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.utils.ContractType
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TitledAmount

class OtherInstrumentConfirmationFragment : Fragment() {
    /**
     * Obtained with the host activity as owner, so it outlives this fragment's view and is the
     * same instance any caller gets for that activity.
     */
    private lateinit var facilityViewModel: FacilityViewModel
    private lateinit var reportsResultRecyclerItems: ArrayList<TitledAmount>
    private lateinit var showDialog: StringCallback
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Must be set before configureToolbar runs, through setLoanInfoResponse or directly, because
     * setupRecyclerView reads its contractInfo.
     */
    lateinit var loanInfoResponse: LoanInfoResponse

    companion object {
        fun getShowDialog(instance: OtherInstrumentConfirmationFragment): StringCallback {
            return instance.showDialog
        }

        fun setLoanInfoResponse(instance: OtherInstrumentConfirmationFragment, loanInfoResponse: LoanInfoResponse) {
            instance.loanInfoResponse = loanInfoResponse
        }

        fun configureToolbarFor(instance: OtherInstrumentConfirmationFragment) {
            instance.configureToolbar()
        }
    }

    private fun observeViewModel() {
        // activity!! throws if the fragment is detached; observing with viewLifecycleOwner drops
        // each observer when the view is destroyed, so a recreated view does not stack duplicates.
        facilityViewModel = ViewModelProviders.of(activity!!).get(FacilityViewModel::class.java)
        facilityViewModel.getLoanInfo().observe(viewLifecycleOwner, ConfirmationLoanObserver(this))
        facilityViewModel.getMessages().observe(viewLifecycleOwner, OtherConfirmMessageObserver(this))
    }

    @SuppressLint("WrongConstant")
    private fun setupRecyclerView() {
        // contractInfo, customerName and contractType are asserted non-null, so a response missing
        // any of them throws here; the other fields are string-interpolated and would show the
        // text null.
        val contractInfo = loanInfoResponse.contractInfo
        reportsResultRecyclerItems = ArrayList()
        reportsResultRecyclerItems.add(TitledAmount("شماره قرارداد:", "${contractInfo!!.contractNumber}"))
        reportsResultRecyclerItems.add(TitledAmount("کد شعبه:", "${contractInfo.branchCodeRecipientInstallment}"))
        reportsResultRecyclerItems.add(
            TitledAmount(
                "نام گیرنده تسهیلات:",
                contractInfo.customerName!!
            )
        )
        reportsResultRecyclerItems.add(TitledAmount("نوع عقود:", ContractType.findLabel(contractInfo.contractType!!)))
        // Amounts are turned into strings first, then passed through
        // StringUtil.addThousandsSeparators for display, as the maturity date below is passed
        // through formatCompactDate.
        reportsResultRecyclerItems.add(
            TitledAmount(
                "مبلغ تسهیلات:",
                StringUtil.addThousandsSeparators("${contractInfo.loanAmount}")
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "شماره حساب کارت اقساط:",
                "${contractInfo.contractAccountNumber}"
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "مانده حساب کارت اقساط:",
                StringUtil.addThousandsSeparators("${contractInfo.accountNumberAvailableAmount}")
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "تاریخ سررسید اولین قسط پرداخت نشده:",
                StringUtil.formatCompactDate("${contractInfo.maturityDateOfFirstUnpaidInstallment}")
            )
        )
        val adapter = ReportsAdapter(reportsResultRecyclerItems)
        val context: Context? = AppContext.get()
        // A one-column grid set to vertical lays the rows out as a plain vertical list.
        val layoutManager = GridLayoutManager(context, 1)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // view!! requires the fragment's view to exist, so this cannot run before onCreateView or
        // after the view is destroyed.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Both casts target the host activity; if it lacks either interface, the
            // ClassCastException is rethrown with the activity in its message.
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement ShowDialogInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_other_instrument_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun configureToolbar() {
        val title = getString(R.string.others_instruments)
        // The same page key is passed to the toolbar and stored as the view model's page source.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, false, "confirmInstrumentInfo")
        facilityViewModel.getPageSource().value = "confirmInstrumentInfo"
        setupRecyclerView()
        // The confirm button gets its listener only here, so it does nothing until
        // configureToolbar has run.
        view!!.findViewById<Button>(R.id.confirm).setOnClickListener(NavigateToInstrumentsClick(this))
    }
}
