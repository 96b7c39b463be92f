/*
 * Runs the screen for buying a phone charge with a card: it binds the card number, expire date,
 * operator and amount widgets, and forwards their clicks and selections to separate listener and
 * observer classes that each hold this fragment. Data enters through three view models observed in
 * setupViewModels and through EventBus date events, and results land in shared fields such as
 * selectedAmountPosition and the per-operator value and description lists. fillAmountLists puts a
 * hint entry only at the head of each description list, so findChargeValue subtracts one from
 * spinner positions. Setting amountOptions rebuilds the amount spinner, so it needs a created
 * view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders

import app.ViewIds
import app.card.billing.ChargeListViewModel
import app.card.billing.ChargeViewModel
import app.card.billing.SoldChargesViewModel
import app.ui.dialog.PersianDatePickerDialog

import app.AppContext

import ir.hamsaa.RtlMaterialSpinner

import org.greenrobot.eventbus.Subscribe

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.retrofit.response.ChargeListResponse
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

class ChargeFragment : BaseFragment(), StringListener {
    /**
     * JvmStatic helpers let outside callers read the activity-scoped view model and open the
     * private date picker without access to the instance members.
     */
    companion object {
        @JvmStatic fun getCacheViewModel(fragment: ChargeFragment) = fragment.cacheViewModel
        @JvmStatic fun showExpireDatePicker(fragment: ChargeFragment) = fragment.openExpireDatePicker()
    }

    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Fails fast with a clearer ClassCastException when the host activity can't supply the
     * toolbar, since setupViews calls toolbarInterface unguarded.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // EventBus throws if an object registers twice, and the view can be rebuilt many times
        // before onDestroy unregisters, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_charge, container, false)
    }


    /**
     * Positions as reported by the spinners; the amount position counts the hint entry at index 0.
     */
    var selectedOperatorPosition = 0
    var selectedAmountPosition = 0
    lateinit var cacheViewModel: SoldChargesViewModel
    lateinit var chargeViewModel: ChargeViewModel
    private lateinit var chargeListViewModel: ChargeListViewModel

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Value lists hold raw amounts per operator, while description lists hold display text with a
     * leading hint, so each description list is one longer than its value list.
     */
    private var hamrahAvalValues = ArrayList<String>()
    var hamrahAvalDescriptions = ArrayList<String>()
    private var irancellValues = ArrayList<String>()
    var irancellDescriptions = ArrayList<String>()
    private var rightelValues = ArrayList<String>()
    var rightelDescriptions = ArrayList<String>()

    /** The amount list of the chosen operator; setting it refills the amount spinner. */
    var amountOptions = ArrayList<String>()
        set(value) {
            field = value
            setupAmountSpinner(value)
        }

    /**
     * Views and view models must exist before the operator spinner is set up, since its listener
     * can change amountOptions and refill the amount spinner right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupViewModels()


        setupOperatorSpinner()
        hideKeyboard(activity!!)
    }

    private fun setupViews() {
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, getString(R.string.sepahyar_get_charge), true, "charge")

        // The field reports back through onValue under the name "target_card".
        view!!.findViewById<CardNumberEditText>(ViewIds.cardNumber).setClickListener(this, "target_card")

        view!!.findViewById<AppCompatImageView>(ViewIds.myCards).setOnClickListener(ChargeConfirmClickListener(this))

        view!!.findViewById<NormalTextView>(ViewIds.expireDate).setOnClickListener(ChargeSubmitClickListener(this))

        view!!.findViewById<Button>(ViewIds.confirm).setOnClickListener(ValidateClickListener(this))
    }

    var dateHelper = FontHelper()

    private fun setupViewModels() {
        // The first view model is scoped to the activity, so its state is shared with the
        // activity's other screens. The charge and charge list view models are scoped to this
        // fragment alone, so a new charge screen holds no earlier charge's result.
        cacheViewModel = ViewModelProviders.of(activity!!)[SoldChargesViewModel::class.java]
        chargeViewModel = ViewModelProviders.of(this)[ChargeViewModel::class.java]
        chargeListViewModel = ViewModelProviders.of(this)[ChargeListViewModel::class.java]

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and a rebuilt view doesn't receive each change twice.
        cacheViewModel.detail.observe(viewLifecycleOwner, ChargeCardNumberObserver<Any>(this))

        // charges and message on the charge list view model are nullable, so these calls throw if
        // either was never set.
        chargeListViewModel.charges!!.observe(viewLifecycleOwner, ChargeListObserver(this))

        chargeListViewModel.loading.observe(viewLifecycleOwner, ShowHideObserver(this))

        chargeViewModel.loading.observe(viewLifecycleOwner, ProgressObserver(this))

        chargeViewModel.message.observe(viewLifecycleOwner, ChargeFailureObserver<Any>(this))

        chargeListViewModel.message!!.observe(viewLifecycleOwner, ChargeErrorObserver<Any>(this))

        cacheViewModel.titleEvent.observe(viewLifecycleOwner, ChargeTextObserver<Any>(this))

        cacheViewModel.actionTitle.observe(viewLifecycleOwner,SequenceObserver(this))
    }

    // The amount spinner starts with a hint entry, so its positions are one ahead of the value lists.
    internal fun findChargeValue(operatorType: String): String {
        if (operatorType == OperatorType.HAMRAHEAVAL.toString()) {
            return hamrahAvalValues[selectedAmountPosition - 1]
        }
        if (operatorType == OperatorType.IRANCELL.toString()) {
            return irancellValues[selectedAmountPosition - 1]
        }
        if (operatorType == OperatorType.RIGHTEL.toString()) {
            return rightelValues[selectedAmountPosition - 1]
        }
        return ""
    }

    private fun setupOperatorSpinner() {
        // The same operators array feeds both the titles and the adapter's text array, so both
        // stay in the same order.
        val operatorTitles = resources.getStringArray(R.array.operators)
        val adapter = OperatorIconAdapter(
            this,
            operatorTitles, AppContext.get(),
            android.R.layout.simple_spinner_item, resources.getTextArray(R.array.operators)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        view!!.findViewById<RtlMaterialSpinner>(ViewIds.operatorSpinner).apply {
            setPaddingSafe(0, 0, 0, 0)

            setAdapter(adapter)

            // Starts on the first operator entry each time the view is built.
            setSelection(0)

            setOnItemSelectedListener(OperatorAmountListener(this@ChargeFragment))
        }

    }


    /**
     * Rebuilt every time amountOptions is assigned; the list is given to the adapter as both its
     * items and its texts.
     */
    private fun setupAmountSpinner(operatorAmounts: ArrayList<String>) {
        val adapter =
            ChargeTextAdapter(
                this@ChargeFragment,
                operatorAmounts,
                AppContext.get(),
                android.R.layout.simple_spinner_item,
                operatorAmounts
            )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        view!!.findViewById<RtlMaterialSpinner>(ViewIds.amountSpinner).apply {
            setPaddingSafe(0, 0, 0, 0)

            setAdapter(adapter)

            // Resetting to position 0 shows the hint again whenever the operator's amounts change.
            setSelection(0)

            setOnItemSelectedListener(OperatorSpinnerListener(this@ChargeFragment))
        }


    }


    @SuppressLint("SetTextI18n")
    private fun openExpireDatePicker() {
        // Devices whose manufacturer name contains "iaom" get the bottom sheet picker instead of the dialog.
        if (!Build.MANUFACTURER.contains("iaom")) {
            // The OK button listener is set after show and receives the dialog so it can read the
            // chosen date.
            val datePicker =
                PersianDatePickerDialog(activity, getString(R.string.sepahyar_expire_date), "")

            datePicker.show()
            datePicker.okButton.setOnClickListener(ExpireDateConfirmListener(this, datePicker))
        } else {
            // The bottom sheet is a single instance held on the activity class, shown under a
            // fixed tag.
            val newFragment = SepahYarMainActivity.datePickerSheet
            newFragment.show(activity!!.supportFragmentManager, "datePickerBottomSheet")
        }
    }

    var amountEnabled = true

    /**
     * Only "target_card" is handled, and only while the fragment is visible; other names are
     * ignored.
     */
    override fun onValue(name: String) {
        when (name) {
            "target_card" -> if (isVisible) {
                // The count lives in the activity-scoped view model, so the change is seen beyond
                // this fragment.
                cacheViewModel.count.value = 1
            }
        }
    }

    /**
     * Receives DateParts posted on the default EventBus and writes them as "year/month", e.g. year
     * 1403 and month 5 give "1403/5".
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        view!!.findViewById<NormalTextView>(ViewIds.expireDate).text = "${event.year}/${event.month}"
    }

    /**
     * Appends to the lists without clearing them, so each call adds another hint and another copy
     * of the amounts. Entries whose operator type matches none of the three strings are skipped.
     */
    internal fun fillAmountLists(charges: ChargeListResponse) {
        rightelDescriptions.add(getString(R.string.amount2))
        hamrahAvalDescriptions.add(getString(R.string.amount2))
        irancellDescriptions.add(getString(R.string.amount2))

        for (x in 0 until charges.amounts.size) {
            // Descriptions have their digits converted by StringUtil.toPersianDigits for display,
            // while values keep the raw amount used by findChargeValue.
            if (charges.amounts[x].operatorType == "HAMRAHEAVAL") {
                hamrahAvalValues.add(charges.amounts[x].operatorsAmount.toString())
                hamrahAvalDescriptions.add(StringUtil.toPersianDigits(charges.amounts[x].description))
            }
            if (charges.amounts[x].operatorType == "IRANCELL") {
                irancellValues.add(charges.amounts[x].operatorsAmount.toString())
                irancellDescriptions.add(StringUtil.toPersianDigits(charges.amounts[x].description))
            }
            if (charges.amounts[x].operatorType == "RIGHTEL") {
                rightelValues.add(charges.amounts[x].operatorsAmount)
                rightelDescriptions.add(StringUtil.toPersianDigits(charges.amounts[x].description))
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
