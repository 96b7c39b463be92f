/*
 * Drives the charge report screen: a card number field, an expiry date field, a count spinner and
 * confirm and my-cards buttons. On view creation, setupViews sets the toolbar through the host
 * activity and attaches listeners. observeViewModels then subscribes to a report view model scoped
 * to this fragment and a sold-charges view model shared through the activity. setupOperatorSpinner
 * comes last. The fragment registers with EventBus in onCreateView and unregisters in onDestroy,
 * and DateParts events from the date picker write "year/month" into the expiry field.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.PersianDatePickerDialog
import app.card.billing.SoldChargesViewModel
import app.card.billing.ChargeReportViewModel
import ir.hamsaa.RtlMaterialSpinner
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

class ChargeReportFragment : BaseFragment(), StringListener {
    companion object {
        /**
         * These static accessors let code outside the class reach cacheViewModel and the private
         * showExpireDatePicker.
         */
        @JvmStatic fun getCacheViewModel(fragment: ChargeReportFragment) = fragment.cacheViewModel
        @JvmStatic fun openExpireDatePicker(fragment: ChargeReportFragment) = fragment.showExpireDatePicker()
    }

    /**
     * Starts at 0, matching the first item that setupOperatorSpinner selects.
     */
    internal var spinnerPosition: Int = 0

    lateinit var cacheViewModel: SoldChargesViewModel

    internal lateinit var chargeReportServiceViewModel: ChargeReportViewModel

    private lateinit var toolbarInterface: ToolbarInterface

    private fun observeViewModels() {
        // This view model is scoped to the activity, so the same instance and its state are shared
        // with anything else that requests it from that activity. activity!! throws if the
        // fragment is detached.
        cacheViewModel =
            ViewModelProviders.of(activity!!).get(SoldChargesViewModel::class.java)
        // This view model is scoped to the fragment, so each fragment instance gets its own.
        chargeReportServiceViewModel =
            ViewModelProviders.of(this).get(ChargeReportViewModel::class.java)

        cacheViewModel.detail.observe(
            viewLifecycleOwner,
            ChargeReportCardNumberObserver<Any>(
                this
            )
        )
        chargeReportServiceViewModel.loadingLiveData.observe(
            viewLifecycleOwner,
            LoadingObserver(
                this
            )
        )
        chargeReportServiceViewModel.messageLiveData.observe(
            viewLifecycleOwner,
            ChargeReportErrorObserver<Any>(
                this
            )
        )
        // reportResponse is nullable, and the !! throws NullPointerException if it is null when
        // this runs.
        chargeReportServiceViewModel.reportResponse!!.observe(
            viewLifecycleOwner,
            ChargeReportResponseObserver<Any>(
                this
            )
        )
        cacheViewModel.titleEvent.observe(
            viewLifecycleOwner,
            ChargeReportTextObserver<Any>(
                this
            )
        )
        // Like the observers above, this one is tied to the view lifecycle and stops when the
        // view is destroyed.
        cacheViewModel.actionTitle.observe(viewLifecycleOwner, RequestObserver(this))
    }

    @SuppressLint("SetTextI18n")
    private fun showExpireDatePicker() {
        // Manufacturers whose name contains "iaom" get the bottom sheet picker instead of the dialog
        if (!Build.MANUFACTURER.contains("iaom")) {
            val dialog = PersianDatePickerDialog(activity, getString(R.string.sepahyar_expire_date), "")
            // The OK listener is attached after show(), replacing whatever handler the dialog's OK
            // button had before.
            dialog.show()

            dialog.okButton.setOnClickListener(
                DateConfirmListener(
                    this,
                    dialog
                )
            )
        } else {
            // Reuses one sheet instance held by SepahYarMainActivity rather than building a new
            // one here.
            val datePickerBottomSheet: DialogFragment = SepahYarMainActivity.datePickerSheet
            datePickerBottomSheet.show(activity!!.supportFragmentManager, "datePickerBottomSheet")
        }

    }

    private fun setupOperatorSpinner() {
        val operators = resources.getStringArray(R.array.bill_report_by_number)

        val adapter = TypefaceSpinnerAdapter(activity!!, operators)

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // view!! requires the view to exist, which holds because the only caller is onViewCreated.
        val spinner: RtlMaterialSpinner = view!!.findViewById(R.id.countSpinner)
        spinner.setPaddingSafe(0,0,0,0)
        spinner.adapter = adapter

        spinner.setSelection(0)

        spinner.setOnItemSelectedListener(
            SpinnerItemListener(
                this
            )
        )
    }

    /**
     * Only the "target_card" name is handled, the one setupViews registers for the card field. The
     * count resets to 1 only while the fragment is visible, and any other name is ignored.
     */
    override fun  onValue( name: String) {
        when (name) {
            "target_card" -> {
                if (isVisible) {
                    cacheViewModel.count.value = 1
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A failed cast is rethrown with a message saying the host activity must implement
            // ToolbarInterface.
            toolbarInterface = (activity as ToolbarInterface)
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    /**
     * Shows the expiry date received through EventBus as year/month.
     * @param event the received date
     * */
    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: DateParts) {
        view!!.findViewById<NormalTextView>(R.id.expireDate).text =
            "${event.year}/${event.month}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreateView can run again on the same instance when the view is recreated. EventBus
        // throws on registering a subscriber twice, so the isRegistered check guards this.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_charge_report, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreateView; the subscription lasts the whole
        // fragment lifetime, not just the view's.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViews depends on toolbarInterface, which onAttach sets before this runs.
        setupViews()
        observeViewModels()
        setupOperatorSpinner()

        hideKeyboard(activity!!)
    }

    private fun setupViews() {
        val title = getString(R.string.sephyar_charg_report)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "charge_report")

        // Clicking the card field calls back into onValue with the tag "target_card".
        view!!.findViewById<CardNumberEditText>(R.id.cardNumber).setClickListener(
            this,
            "target_card"
        )
        view!!.findViewById<NormalTextView>(R.id.expireDate).setOnClickListener(
            ChargeReportClickListener(
                this
            )
        )

        view!!.findViewById<Button>(R.id.confirm).setOnClickListener(
            ChargeReportSubmitListener(
                this
            )
        )

        view!!.findViewById<AppCompatImageView>(R.id.myCards).setOnClickListener(
            ChargeReportSubmitClickListener(
                this
            )
        )

    }
}
