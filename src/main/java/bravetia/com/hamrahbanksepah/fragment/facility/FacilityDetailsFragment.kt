/*
 * Shows one loan contract's details as a one-column list, and shares them either as text or, with
 * one amount masked, through a delayed image step. Once the view exists, an activity-scoped
 * FacilityViewModel is observed through FacilityDetailsObserver. The companion functions let code
 * outside the class store the LoanInfoResponse and rebuild the list, and populateReport turns that
 * response into the TitledAmount rows in reportItems. While the fragment is started, a KindHolder
 * event from EventBus picks the share path, and both paths read reportItems, which must be filled
 * first.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.reports.adapter.ReportsAdapter
import app.ui.dialog.ShareSheet
import app.account.destination.FacilityViewModel
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.utils.ContractType
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.StringUtil
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import bravetia.com.hamrahbanksepah.utils.models.TitledAmount
import app.AppContext

class FacilityDetailsFragment : Fragment(), ShareSheet.ShareSheetListener {
    /**
     * Unset until setLoanInfoResponse runs, and populateReport reads it, so rebuilding before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loanInfoResponse: LoanInfoResponse
    private lateinit var facilityViewModel: FacilityViewModel
    /**
     * Only populateReport fills this, and both share paths iterate it, so a share event that
     * arrives first throws.
     */
    lateinit var reportItems: ArrayList<TitledAmount>
    private val reportPresenter = ShareSheet()
    private lateinit var toolbarInterface: ToolbarInterface

    private fun observeFacilityViewModel() {
        // The ViewModel is scoped to the activity, so fragments of the same activity share it;
        // activity!! throws if the fragment is detached.
        facilityViewModel = ViewModelProviders.of(activity!!).get(FacilityViewModel::class.java)
        // Using viewLifecycleOwner ends the observation when the view is destroyed, even if the
        // fragment itself lives on.
        facilityViewModel.getLoanInfo().observe(viewLifecycleOwner, FacilityDetailsObserver(this))
    }

    @SuppressLint("WrongConstant")
    private fun populateReport() {
        val contractInfo = loanInfoResponse.contractInfo
        reportItems = ArrayList()
        with(reportItems) {
            // Every field is force-unwrapped, so a missing contractInfo, customer name, contract
            // type or debt part throws NullPointerException instead of showing a partial list.
            add(TitledAmount("شماره قرارداد:", contractInfo!!.contractNumber.toString()))
            add(TitledAmount("کد شعبه:", contractInfo!!.branchCodeRecipientInstallment.toString()))
            add(TitledAmount("نام گیرنده تسهیلات:", contractInfo!!.customerName!!))
            // The loan type must already be set in the view model; a null value throws.
            add(TitledAmount("نوع تسهیلات:", facilityViewModel.getLoanType().value!!))
            add(TitledAmount("نوع عقود:", ContractType.findLabel(contractInfo!!.contractType!!)))
            add(TitledAmount("مبلغ تسهیلات:", StringUtil.addThousandsSeparators(contractInfo!!.loanAmount.toString())))
            add(TitledAmount("تعداد کل اقساط:", StringUtil.addThousandsSeparators(contractInfo!!.numberOfTotalInstallments.toString())))
            // Total debt adds the penalty, principal and profit balances; for example, 250 + 5000
            // + 1000 gives 6250 before separators are added.
            add(
                TitledAmount(
                    "بدهی کل تسهیلات:", StringUtil.addThousandsSeparators(
                        (contractInfo!!.balanceDebtOfPenalty!! + contractInfo!!.balanceDebtOfPrincipal!! + contractInfo!!.balanceDebtOfProfit!!)
                            .toString()
                    )
                )
            )
            add(TitledAmount("شماره حساب کارت اقساط:", contractInfo!!.contractAccountNumber.toString()))
            add(TitledAmount("مانده حساب کارت اقساط:", StringUtil.addThousandsSeparators(contractInfo!!.accountNumberAvailableAmount.toString())))
            add(TitledAmount("تعداد اقساط پرداختی:", StringUtil.addThousandsSeparators(contractInfo!!.numberOfPaymentInstallmentsPaid.toString())))
            add(TitledAmount("تعداد اقساط معوق:", StringUtil.addThousandsSeparators(contractInfo!!.numberOfDeferredInstallments.toString())))
            add(
                TitledAmount(
                    "تاریخ سررسید اولین قسط پرداخت نشده:", StringUtil.formatCompactDate(
                        contractInfo!!.maturityDateOfFirstUnpaidInstallment.toString()
                    )
                )
            )
            // Current debt is a different sum, of principalAmount, profitAmount and
            // delayPenaltyAmount, rather than the balance fields above.
            add(
                TitledAmount(
                    "بدهی جاری:", StringUtil.addThousandsSeparators(
                        (loanInfoResponse.contractInfo!!.principalAmount!! + loanInfoResponse.contractInfo!!.profitAmount!! + loanInfoResponse.contractInfo!!.delayPenaltyAmount!!)
                            .toString()
                    )
                )
            )
        }

        val adapter =
            ReportsAdapter(reportItems)
        // A grid with one span lays out like a plain list; orientation 1 equals
        // RecyclerView.VERTICAL, and that literal value is why WrongConstant is suppressed.
        val layoutManager: LinearLayoutManager = GridLayoutManager(AppContext.get(), 1)
        layoutManager.orientation = 1
        // Because of the !!, this must run while the view exists.
        view?.findViewById<RecyclerView>(ViewIds.resultRecyclerView)!!.setLayoutManager(layoutManager)
        view?.findViewById<RecyclerView>(ViewIds.resultRecyclerView)!!.setAdapter(adapter)
        view?.findViewById<RecyclerView>(ViewIds.resultRecyclerView)!!.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(ViewIds.resultRecyclerView)!!.setNestedScrollingEnabled(false)
    }


    private fun shareReport() {
        val reportPresentation = StringBuilder()
        for (i in 0 until reportItems.size) {
            // Rows whose title contains the remain3 string are left out of the text, and each kept
            // row is its title and amount with no space between, one row per line.
            if (!reportItems[i].title.contains(getString(R.string.remain3))) {
                reportPresentation.append(reportItems[i].title)
                reportPresentation.append(reportItems[i].amount)
                reportPresentation.append("\n")
            }
        }


        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        val shareSub = getString(R.string.sepahmb)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, reportPresentation.toString())
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.sharing)))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Fails fast, with a message naming the activity, when the host does not implement
            // ToolbarInterface.
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_facility_details, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so shareType receives KindHolder events only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here because viewLifecycleOwner exists only once the view has been created.
        observeFacilityViewModel()
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(R.string.my_instraments), true, "details2")
    }

    @Subscribe
    fun shareType(event: KindHolder): Any {

        // Only the type "text" takes the text path, and any other type takes the masked path; both
        // branches yield Unit.
        return if (event.type == "text")
            shareReport()
        else {
            // Mask the remaining amount and keep its value for the delayed share
            val remain = Ref.ObjectRef<String>()
            remain.element = ""
            // Amounts are changed in place on the TitledAmount objects; if several titles match,
            // remain keeps the last match, and if none match it keeps its initial value.
            reportItems.forEach { if (it.title.contains(getString(R.string.remain3))) { remain.element = it.amount; it.amount = "***,***" } }
            val sharer = ImageSharer()
            // The Handler is bound to the calling thread's looper, and HighlightResultsRunnable
            // runs on it after 250 ms.
            Handler().postDelayed(
                HighlightResultsRunnable(
                    this,
                    sharer,
                    remain
                ), 250
            )
        }

    }

    companion object {
        /**
         * These functions give code outside the class access to private members; refreshReport
         * needs a stored response and a created view.
         */
        fun setLoanInfoResponse(f: FacilityDetailsFragment, l: LoanInfoResponse) {
            f.loanInfoResponse = l
        }

        fun getReportPresenter(f: FacilityDetailsFragment): ShareSheet {
            return f.reportPresenter
        }

        fun refreshReport(f: FacilityDetailsFragment) {
            f.populateReport()
        }
    }
}
