/*
 * Drives a two-page screen for looking up contracts and paying them. It wires a tab strip, a
 * card-number field, a pay-type spinner, a text filter and a confirm button, and renders contracts
 * in a RecyclerView. Shared state lives in an activity-scoped FacilityViewModel whose messages,
 * loan info and card info are watched by observer classes holding this fragment. onValuesReady
 * starts a lookup by branch and contract number. onItemsLoaded saves the loaded contracts through
 * the view model and then schedules a reload task. observeViewModel runs before setupViews, so
 * facilityViewModel is set before any listener is created.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.res.InstrumentsListAdapter
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.EditAccountDialog
import app.text.watcher.addOnTextChangedListener
import app.account.destination.FacilityViewModel
import com.gigamole.navigationtabstrip.NavigationTabStrip
import com.bravetia.customuicomponent.views.CEditText
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract
import bravetia.com.hamrahbanksepah.roomdatabase.contract.ContractList
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Implements three adapter callbacks; showInstruments registers this fragment for all three of
 * them through setCallbacks.
 */
class PayOthersInstrument : Fragment(), ItemsCallback, IndexedItemsCallback, TwoStringsCallback {
    lateinit var showDialog: StringCallback

    private lateinit var toolbarInterface: ToolbarInterface

    internal lateinit var instrumentsAdapter: InstrumentsListAdapter

    internal var selectedIndex = 0

    internal val requestHelper = CryptoHelper()
    /**
     * Set to "active" when onValuesReady starts a contract lookup, and empty before that.
     */
    internal var requestState: String = ""

    /**
     * Both casts must succeed; a host that lacks either interface makes attach fail with a
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.showDialog = activity as StringCallback
            this.toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ShowDialogInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_others_instrument, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupViews()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Assigned in observeViewModel; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var facilityViewModel: FacilityViewModel

    private fun setupViews() {
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(R.string.others_instruments), false, "payOthersOne")

        setupTabs()
        setupFilter()

        val cardNumber = requireView().findViewById<CEditText>(ViewIds.cardNumber)
        cardNumber.addTextChangedListener(DashSeparatorWatcher(cardNumber))

        val payTypes = resources.getStringArray(R.array.pay_type_other)
        val subsetsAdapter = TypefaceSpinnerAdapter(requireActivity(), payTypes)
        subsetsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val contractTypeSpinner: RtlMaterialSpinner = requireView().findViewById(ViewIds.contractTypeSpinner)
        contractTypeSpinner.setPaddingSafe(0, 0, 0, 0)

        val listener = PayOthersSpinnerListener(this)
        contractTypeSpinner.adapter = subsetsAdapter
        contractTypeSpinner.setSelection(0)
        contractTypeSpinner.setOnItemSelectedListener(listener)

        val button = requireView().findViewById<Button>(ViewIds.confirm)
        button.setOnClickListener(PayOthersSubmitListener(this))

    }

    private fun observeViewModel() {
        val activity = requireActivity()
        // Scoped to the activity, so other fragments of the same activity share this view model.
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and do not
        // pile up when the view is recreated.
        facilityViewModel = ViewModelProviders.of(activity).get(FacilityViewModel::class.java)
        facilityViewModel.getMessages().observe(viewLifecycleOwner, OthersMessageObserver(this))
        facilityViewModel.getLoanInfo().observe(viewLifecycleOwner, OtherInstrumentLoanObserver(this))
        facilityViewModel.getCardInfo().observe(viewLifecycleOwner, CardInfoObserver(this))
    }

    private fun setupTabs() {
        val tabs = requireView().findViewById<NavigationTabStrip>(ViewIds.tabview)
        // Starts on the first tab with page1 shown and page2 hidden, so the tab index and the
        // visible page agree before TabSelectListener takes over.
        tabs.setTabIndex(0, true)
        requireView().findViewById<View>(ViewIds.page1).visibility = View.VISIBLE
        requireView().findViewById<View>(ViewIds.page2).visibility = View.GONE

        val listener = TabSelectListener(this)
        tabs.setOnTabStripSelectedIndexListener(listener)
    }

    /**
     * index must lie within instruments or the lookup throws IndexOutOfBoundsException; the dialog
     * opens showing that contract's current description.
     */
    override fun onItemsSelected(instruments: ArrayList<Contract>, index: Int) {
        val dialog = EditAccountDialog(activity, getString(R.string.description), "")
        dialog.show()
        dialog.findViewById<CEditText>(ViewIds.doc_number).setText(instruments[index].description)
        dialog.okButton.setOnClickListener(
                SubmitFilterClickListener(this, instruments, index, dialog)
        )
    }

    /**
     * Shows loading, stores the branch code in the view model and requests the contract. Both
     * strings pass through toEnglishDigits before toInt, which throws NumberFormatException on
     * empty, non-numeric or out-of-range text, for example a contract number above 2147483647.
     */
    override fun onValuesReady(branchCode: String, contractNumber: String) {
        showDialog.onValueSelected(" show_loading")
        requestState = "active"
        facilityViewModel.getBranchCode().value = branchCode
        facilityViewModel.requestContractByNumber(StringUtil.toEnglishDigits(branchCode).toInt(),
                StringUtil.toEnglishDigits(contractNumber).toInt(), 1, 0)
    }

    private fun setupFilter() {
        // One FilterData instance is created each time the view is set up and handed to
        // FilterTextLambda, which receives every text change of the filter field.
        val value = FilterData()
        val filterText = requireView().findViewById<CEditText>(ViewIds.filterEdittext)
        val action = FilterTextLambda(this, value)
        filterText.addOnTextChangedListener(action)
    }

    @SuppressLint("WrongConstant")
    internal fun showInstruments(list: ArrayList<Contract>) {
        // Builds a new adapter for each list passed in and attaches it to the RecyclerView,
        // replacing any earlier adapter.
        instrumentsAdapter = InstrumentsListAdapter(list, "edit")
        instrumentsAdapter.setCallbacks(this, this, this)

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val recycler = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recycler.layoutManager = layoutManager
        recycler.adapter = instrumentsAdapter
    }

    override fun onItemsLoaded(instruments: ArrayList<Contract>) {
        // Both !! throw if "cid" is not stored or decrypt returns null.
        val crypto =
                requestHelper.decrypt(
                        PreferenceHelper.getString(
                                AppContext.get(),
                                "cid"
                        )!!
                )!!
        val index = 1
        // Saves the loaded contracts together with the decrypted value read above.
        facilityViewModel.saveNote(ContractList(crypto, "test", index, instruments))
        // The task holds this fragment and runs about 200 ms later on the Looper of the calling
        // thread.
        Handler().postDelayed(
                LoadOthersInstrumentsTask(this)
                , 200L)
    }

}
