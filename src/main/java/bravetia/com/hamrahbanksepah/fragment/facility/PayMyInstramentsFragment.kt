/*
 * Runs a loan installment payment screen. It inflates the layout, gets activity-scoped view
 * models, requests the account list and observes loan info and account-list status through
 * observer classes that receive this fragment. loanInfoResponse is lateinit, so it must be
 * assigned before configureToolbar, populateAccountSpinner or showContractReport runs, because
 * each of them reads it. configureToolbar sets the toolbar and contract number by page source,
 * fills the account spinner when accounts exist for the decrypted cid, wires the confirm button
 * and then builds the payment-type spinner. showContractReport opens a dialog listing contract
 * figures derived from the loan info.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import app.AppContext

import ir.hamsaa.RtlMaterialSpinner

import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.account.destination.FacilityViewModel
import app.reports.adapter.InstrumentReportsAdapter
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.FacilityDetailsDialog

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.SpinnerSelectionWatcher
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TitledAmount

/**
 * The public fields and lists are state shared with the listener and observer classes, which are
 * given this fragment as a constructor argument.
 */
class PayMyInstramentsFragment : Fragment() {
    /**
     * Passed to setSelection on the account spinner; at 0 it picks the placeholder entry that
     * populateAccountSpinner always adds first.
     */
    private var selectedAccountIndex: Int = 0

    private lateinit var otherViewModel: CardListViewModel
    private lateinit var accountListViewModel: AccountListViewModel
    lateinit var facilityViewModel: FacilityViewModel
    private lateinit var toolbarInterface: ToolbarInterface
    lateinit var loanInfoResponse: LoanInfoResponse
    private lateinit var reportsResultRecyclerItems: ArrayList<TitledAmount>

    /**
     * Decrypts the stored cid preference before accounts are looked up by it, in both
     * configureToolbar and populateAccountSpinner.
     */
    private val encryptor = CryptoHelper()

    var accountSelected: Boolean = false
    var selectedAccountNumber: String = ""
    /**
     * Display labels for the account spinner, indexed by spinner position.
     */
    private val spinnerArrayList = ArrayList<String>()
    /**
     * Parallel to spinnerArrayList: "0" for the placeholder, then each listed account's
     * creditLimit as a string.
     */
    val accountIds = ArrayList<String>()
    /**
     * Gets no placeholder entry, so it is one shorter than the other two lists; with two listed
     * accounts the spinner has 3 entries and position 2 maps to accountTitles[1].
     */
    val accountTitles = ArrayList<String>()
    var lastSelectedSpinner: Int = 0

    lateinit var removableTextWatcher: SpinnerSelectionWatcher
    lateinit var numberTextWatcherForThousand: CommaSeparatorWatcher

    /**
     * The cast is checked here so a host activity without ToolbarInterface fails at attach time
     * with a clear message, not later at setToolbar.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (ex: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }

    }

    override fun
            onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                         savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_my_instraments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ADJUST_RESIZE makes the keyboard shrink the window rather than cover the amount field;
        // activity!! throws if the fragment is detached.
        val window = activity!!.window
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        initViewModels()

    }

    /**
     * Scoping to the activity makes these the same view model instances any other fragment of that
     * activity obtains.
     */
    private fun initViewModels() {
        accountListViewModel =
            ViewModelProviders.of(activity!!).get(AccountListViewModel::class.java)
        facilityViewModel =
            ViewModelProviders.of(activity!!).get(FacilityViewModel::class.java)
        otherViewModel =
            ViewModelProviders.of(activity!!).get(CardListViewModel::class.java)

        accountListViewModel.requestAccountList()

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added when it is recreated.
        facilityViewModel.getLoanInfo().observe(viewLifecycleOwner, LoanInfoToolbarObserver(this))
        accountListViewModel.statusLiveData.observe(
            viewLifecycleOwner,
            InstrumentsStatusObserver(this)
        )
    }

    /**
     * Builds the payment-type spinner from the pay_types string array and hooks two watchers onto
     * the amount field.
     */
    private fun setupPayTypeSpinner() {
        val adapterPay: ArrayAdapter<CharSequence> =
            TypefaceSpinnerAdapter(activity!!, resources.getStringArray(R.array.pay_types))
        adapterPay.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spnrPay =
            requireView().findViewById<RtlMaterialSpinner>(R.id.typeOfInstallmentPaymentSpinner)
        spnrPay.setPaddingSafe(0, 0, 0, 0)
        requireView().findViewById<RtlMaterialSpinner>(R.id.typeOfInstallmentPaymentSpinner).adapter =
            adapterPay

        numberTextWatcherForThousand = CommaSeparatorWatcher(requireView().findViewById(R.id.amount))
        removableTextWatcher = SpinnerSelectionWatcher(
            requireView().findViewById(R.id.amount),
            requireView().findViewById(R.id.typeOfInstallmentPaymentSpinner)
        )
        // The comma watcher is added before the selection watcher, so on each text change it is
        // invoked first.
        requireView().findViewById<CEditText>(R.id.amount)
            .addTextChangedListener(numberTextWatcherForThousand)
        requireView().findViewById<CEditText>(R.id.amount)
            .addTextChangedListener(removableTextWatcher)
        // Index 1 is selected before the selection listener is attached.
        requireView().findViewById<RtlMaterialSpinner>(R.id.typeOfInstallmentPaymentSpinner)
            .setSelection(1)
        requireView().findViewById<RtlMaterialSpinner>(R.id.typeOfInstallmentPaymentSpinner)
            .setOnItemSelectedListener(AmountTypeSelectedListener(this))
    }


    @SuppressLint("WrongConstant")
    fun showContractReport() {
        val dialog = FacilityDetailsDialog(
            activity, getString(R.string.select_account_number),
            ""
        )
        dialog.show()

        val contractInfo = loanInfoResponse.contractInfo

        reportsResultRecyclerItems = ArrayList()
        reportsResultRecyclerItems.add(
            TitledAmount(
                "تعداد اقساط پرداختی:",
                StringUtil.addThousandsSeparators(contractInfo!!.numberOfPaymentInstallmentsPaid.toString())
            )
        )
        // Outstanding debt is balanceDebtOfPrincipal plus balanceDebtOfProfit plus
        // balanceDebtOfPenalty, e.g. 1000000 + 200000 + 50000 gives 1250000 before
        // StringUtil.addThousandsSeparators formats it; any null part throws.
        reportsResultRecyclerItems.add(
            TitledAmount(
                "مانده بدهی تسهیلات:",
                StringUtil.addThousandsSeparators((contractInfo.balanceDebtOfPrincipal!! + contractInfo.balanceDebtOfProfit!! + contractInfo.balanceDebtOfPenalty!!).toString())
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "تعداد اقساط معوق:",
                StringUtil.addThousandsSeparators(contractInfo.numberOfDeferredInstallments.toString())
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "سررسید اولین قسط پرداخت نشده:",
                StringUtil.formatCompactDate(contractInfo.maturityDateOfFirstUnpaidInstallment.toString())
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "شماره حساب اقساط:",
                contractInfo.contractAccountNumber.toString()
            )
        )
        reportsResultRecyclerItems.add(
            TitledAmount(
                "موجودی حساب اقساط:",
                StringUtil.addThousandsSeparators(contractInfo.accountNumberAvailableAmount.toString())
            )
        )
        // Current debt is principalAmount plus profitAmount plus delayPenaltyAmount.
        reportsResultRecyclerItems.add(
            TitledAmount(
                "بدهی جاری:",
                StringUtil.addThousandsSeparators((contractInfo.principalAmount!! + contractInfo.profitAmount!! + contractInfo.delayPenaltyAmount!!).toString())
            )
        )
        // Shortfall is current debt minus accountNumberAvailableAmount, e.g. 300 + 50 + 10 − 400
        // gives −40, so the value is negative whenever the installment account covers the debt.
        reportsResultRecyclerItems.add(
            TitledAmount(
                "کسری حساب اقساط:",
                StringUtil.addThousandsSeparators((contractInfo.principalAmount!! + contractInfo.profitAmount!! + contractInfo.delayPenaltyAmount!! - contractInfo.accountNumberAvailableAmount!!).toString())
            )
        )
        val adapter = InstrumentReportsAdapter(reportsResultRecyclerItems)
        val context: Context = AppContext.get()
        // A one-span vertical GridLayoutManager lays the rows out as a single column.
        val mLayoutManager = GridLayoutManager(context, 1)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        dialog.facilityList!!.layoutManager = mLayoutManager
        dialog.facilityList!!.adapter = adapter
        dialog.facilityList!!.setHasFixedSize(true)
        dialog.facilityList!!.isNestedScrollingEnabled = false
    }

    /**
     * The page source value "confirmInstrumentInfo" switches the screen to paying another person's
     * instrument: different title and toolbar tag, no details icon.
     */
    fun configureToolbar() {
        if (facilityViewModel.getPageSource().value == "confirmInstrumentInfo") {
            toolbarInterface.setToolbar(
                0, getString(R.string.pay_others_instrument),
                false,
                "payCard"
            )
            requireView().findViewById<ImageView>(R.id.details).visibility = View.GONE
            // Weight 1.0 with MATCH_PARENT width lets the contract-number block take the space
            // freed by the hidden details icon.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            )
            requireView().findViewById<RelativeLayout>(R.id.relContractNumber).layoutParams =
                params

        } else {
            toolbarInterface.setToolbar(
                0, getString(R.string.pay_my_instrument),
                false,
                "pay"
            )
            requireView().findViewById<ImageView>(R.id.details).visibility = View.VISIBLE
        }
        requireView().findViewById<CTextView>(R.id.contractNum).text =
            loanInfoResponse.contractInfo!!.contractNumber.toString()
        requireView().findViewById<ImageView>(R.id.details)
            .setOnClickListener(InstrumentsClickListener(this))

        requireView().findViewById<Spinner>(R.id.accountAndCardNumberSpinner).visibility =
            View.VISIBLE
        // A missing cid preference throws here, and the spinner is filled only when accounts exist
        // for the decrypted cid.
        val cid = PreferenceHelper.instance.getString(AppContext.get(), "cid")!!
        val info = encryptor.decrypt(cid)!!
        if (accountListViewModel.hasAccountList(info)) {
            populateAccountSpinner(accountSelected)
        }
        // setupPayTypeSpinner runs last, after the account spinner and confirm button are wired.
        requireView().findViewById<Button>(R.id.confirm).setOnClickListener(PaySubmitClickListener(this))
        setupPayTypeSpinner()
    }

    /**
     * Rebuilds all three lists from scratch on each call, so repeated calls do not duplicate
     * entries.
     */
    fun populateAccountSpinner(isAccountSelected: Boolean) {
        spinnerArrayList.clear()
        accountIds.clear()
        accountTitles.clear()

        spinnerArrayList.add(resources.getString(R.string.origin_account_2))
        accountIds.add("0")

        // Any exception while reading the cid, decrypting it, getting accounts or reading loan
        // info is printed and swallowed, leaving the spinner with whatever entries were added by
        // then, possibly only the placeholder.
        try {
            val cid = PreferenceHelper.instance.getString(AppContext.get(), "cid")!!
            val info = encryptor.decrypt(cid)!!
            val accountItemResponse = accountListViewModel.getAccountList(info).accounts!!
            for (pos in accountItemResponse.indices) {
                val isActive = accountItemResponse[pos].active
                // The contract's own installment account is left out of the list
                if (isActive and (loanInfoResponse.contractInfo!!.contractAccountNumber.toString() != accountItemResponse[pos].accountId.toString())) {
                    // Label is accountId and description joined by an underscore, e.g. accountId
                    // 123 with description abc gives 123_abc.
                    spinnerArrayList.add(
                        accountItemResponse[pos].accountId.toString() + "_" +
                                accountItemResponse[pos].description.toString()
                    )
                    accountIds.add(accountItemResponse[pos].creditLimit.toString())
                    accountTitles.add(accountItemResponse[pos].accountType)
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        val adapter: ArrayAdapter<CharSequence> =
            TypefaceSpinnerAdapter(activity!!, spinnerArrayList.toTypedArray())

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<RtlMaterialSpinner>(R.id.accountAndCardNumberSpinner)
            .setPaddingSafe(0, 0, 0, 0)
        requireView().findViewById<RtlMaterialSpinner>(R.id.accountAndCardNumberSpinner).adapter =
            adapter
        // The selection is applied before the listener is set, and the listener receives the
        // isAccountSelected flag passed in by the caller.
        requireView().findViewById<RtlMaterialSpinner>(R.id.accountAndCardNumberSpinner)
            .setSelection(selectedAccountIndex)
        requireView().findViewById<RtlMaterialSpinner>(R.id.accountAndCardNumberSpinner)
            .setOnItemSelectedListener(RemainAmountSelectedListener(this, isAccountSelected))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
