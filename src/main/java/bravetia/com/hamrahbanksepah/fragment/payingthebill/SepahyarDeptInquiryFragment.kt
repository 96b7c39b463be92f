/*
 * Runs a debt inquiry screen whose results arrive through LiveData on two view models scoped to
 * the host activity. Each observer and click listener is handed this fragment, and the internal
 * end-of-period and between-period id and amount fields are open to them. onOptionSelected later
 * reads those fields when DeptInquirySheet calls back and navigates to step two. The host casts
 * happen in onAttach and the observers and listeners are set up in onViewCreated. The inquiry
 * fields survive recreation through the saved state bundle.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import app.ViewIds
import app.dialogs.DeptInquirySheet
import app.card.billing.BillPaymentViewModel
import app.card.billing.SoldChargesViewModel
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import common.ui.toast.ToastMaker

class SepahyarDeptInquiryFragment : BaseFragment(), DeptInquirySheet.OnInquiryListener {

    lateinit var getContactList: ContactListCallback
    internal lateinit var payingTheBillViewModel: BillPaymentViewModel
    private lateinit var cacheViewModel: SoldChargesViewModel
    private lateinit var toolbarInterface: ToolbarInterface

    /**
     * onOptionSelected reads these fields without a check, so an option arriving before they are
     * assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var endPayId: String
    internal lateinit var endBillId: String
    internal lateinit var betweenPayId: String
    internal lateinit var betweenBillId: String
    internal lateinit var endAmount: String

    /**
     * The sheet is created with the fragment instance, not the view, so the same object outlives
     * view recreation. Its listener is set again in setUpListeners.
     */
    internal val deptInquirySheet = DeptInquirySheet()
    internal var retrofitBase = CryptoHelper()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both ContactListCallback and ToolbarInterface. A
        // failed cast is rethrown with a message naming them.
        try {
            getContactList = activity as ContactListCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(
                activity.toString() + " must implement ContactListCallback, toolbarInterface and showDialog"
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the ids and amount of an inquiry whose sheet the fragment manager restores
        savedInstanceState?.getStringArray("inquiry")?.let {
            // These indices follow the array order written in onSaveInstanceState: amount, end
            // bill id, end pay id, between bill id, between pay id.
            endAmount = it[0]
            endBillId = it[1]
            endPayId = it[2]
            betweenBillId = it[3]
            betweenPayId = it[4]
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved until endBillId has been assigned, so a fresh screen restores no
        // inquiry fields.
        if (::endBillId.isInitialized) {
            outState.putStringArray("inquiry", arrayOf(endAmount, endBillId, endPayId, betweenBillId, betweenPayId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_sepahyar_dept_inquiry, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        setUpListeners()
    }

    private fun observeViewModels() {
        // activity!! throws if the fragment is detached. Scoping to the activity lets other
        // fragments of the same activity get the same view model instances.
        payingTheBillViewModel = ViewModelProviders.of(activity!!)[BillPaymentViewModel::class.java]
        cacheViewModel = ViewModelProviders.of(activity!!)[SoldChargesViewModel::class.java]

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view adds one fresh set instead of duplicates.
        cacheViewModel.textValue.observe(
            viewLifecycleOwner,
            MobileNumberObserver(this),
        )

        payingTheBillViewModel.endPeriodEvent.observe(
            viewLifecycleOwner,
            SepahyarBillReportObserver(this),
        )

        payingTheBillViewModel.textEvent.observe(
            viewLifecycleOwner,
            SepahyarAmountObserver(this),
        )

        payingTheBillViewModel.betweenPeriodEvent.observe(
            viewLifecycleOwner,
            SepahyarMobileObserver(this),
        )

        // This observer is tied to the view's lifecycle, like the observers above.
        payingTheBillViewModel.messageEvent.observe(viewLifecycleOwner, SepahyarErrorObserver(this))
    }

    private fun setUpListeners() {
        // This routes the sheet's option callback to onOptionSelected below.
        deptInquirySheet.mlistener = this

        val title = getString(R.string.sepahyar_get_dept)
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            title,
            true,
            "DebtInquiryFragment"
        )

        requireView().findViewById<AppCompatImageView>(ViewIds.sim).setOnClickListener(FillMobilePhoneClickListener(this))

        requireView().findViewById<AppCompatImageView>(ViewIds.contacts).
            setOnClickListener(SepahyarDeptInquiryClickListener(this))

        requireView().findViewById<Button>(ViewIds.confirm).setOnClickListener(SepahyarInquiryClickListener(this))
    }

    override fun onOptionSelected(text: String) {
        // Any other text is ignored. The end amount is compared as a string, so only exactly "0"
        // is refused. Between-period ids navigate without an amount check.
        when (text) {
            "end" -> {

                // A zero end-of-period amount cannot be paid
                if (endAmount != "0") {
                    val directions =
                        DeptInquiryDirections.actionToStepTwo(endBillId, endPayId, "inquiry")
                    NavHostFragment.findNavController(this).navigate(directions)

                } else {
                    ToastMaker.makeText(
                        activity!!,
                        getString(R.string.amount_not_valid),
                        Toast.LENGTH_LONG
                    ).show()
                }

            }
            "between" -> {
                val directions =
                    DeptInquiryDirections.actionToStepTwo(betweenBillId, betweenPayId, "inquiry")

                NavHostFragment.findNavController(this).navigate(directions)

            }
        }
    }

    /**
     * This only delegates to the base class; the view-lifecycle observers need no manual removal
     * here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
