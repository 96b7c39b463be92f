/*
 * Fragment screen that collects card number, second password, CVV2 and expiry date for a balance
 * request. setupViews sets the toolbar and click listeners, then initViewModels binds LiveData
 * from a fragment-scoped BalanceViewModel and an activity-scoped SoldChargesViewModel to observer
 * classes that are handed this fragment. validateInputs stops at the first failing field with a
 * toast; otherwise it shows loading and calls SepahYarMainActivity.refreshShetab7(). The expiry
 * date arrives either through the picker dialog's OK listener or as a DateParts event on the
 * default EventBus, which is registered in onCreateView and unregistered in onDestroy.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.card.billing.BalanceViewModel
import app.card.billing.SoldChargesViewModel
import app.ui.dialog.PersianDatePickerDialog
import common.ui.toast.ToastMaker
import app.AppContext
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.PasswordEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.events.DateParts
import org.greenrobot.eventbus.EventBus

class SepahyarSepahCardRemain : BaseFragment(), StringListener {
    /**
     * Static wrappers let callers that hold only a fragment reference reach its internal
     * operations and cache view model.
     */
    companion object {
        @JvmStatic fun checkInputs(fragment: SepahyarSepahCardRemain) = fragment.validateInputs()
        @JvmStatic fun showExpireDatePicker(fragment: SepahyarSepahCardRemain) = fragment.showDatePicker()
        @JvmStatic fun getCacheViewModel(fragment: SepahyarSepahCardRemain) = fragment.cacheViewModel
    }
    /**
     * Assigned in onAttach and used by setupViews and onDetach, so it must not be read before the
     * fragment is attached.
     */
    private lateinit var toolbarInterface: ToolbarInterface
    // Internal members are also used by the observer and listener classes of this package.
    internal lateinit var viewModel: BalanceViewModel
    internal lateinit var cacheViewModel: SoldChargesViewModel
    internal lateinit var datepicker: PersianDatePickerDialog

    /**
     * viewModel lives only as long as this fragment, while cacheViewModel is scoped to the
     * activity and is shared with other fragments of that activity. Every observer is tied to
     * viewLifecycleOwner, so this must run after the view exists, and updates stop once the view
     * is destroyed. The !! on balance throws if it is null.
     */
    private fun initViewModels() {
        viewModel = ViewModelProviders.of(this).get(BalanceViewModel::class.java)
        val mainActivity = activity!!
        cacheViewModel = ViewModelProviders.of(mainActivity).get(SoldChargesViewModel::class.java)
        cacheViewModel.detail.observe(viewLifecycleOwner, ExpireDateObserver<Any>(this))
        viewModel.loading.observe(viewLifecycleOwner, ProgressObserver(this))
        viewModel.message.observe(viewLifecycleOwner, RemainErrorObserver<Any>(this))
        viewModel.balance!!.observe(viewLifecycleOwner, BalanceResponseObserver(this))
        cacheViewModel.titleEvent.observe(viewLifecycleOwner, CacheStateObserver<Any>(this))
        cacheViewModel.actionTitle.observe(viewLifecycleOwner, SubmitObserver(this))
    }

    @SuppressLint("SetTextI18n")
    internal fun showDatePicker() {
        // A device whose Build.MANUFACTURER contains this substring gets the activity's shared
        // bottom sheet instead of the dialog. The match is case-sensitive.
        if (Build.MANUFACTURER.contains("iaom")) {
            val sheet = SepahYarMainActivity.datePickerSheet
            sheet.show(activity!!.supportFragmentManager, "datePickerBottomSheet")
        } else {
            // Each call creates a new dialog and replaces datepicker. The OK listener is attached
            // after show() and reads the dialog through this field.
            datepicker = PersianDatePickerDialog(
                activity,
                getString(R.string.sepahyar_expire_date),
                ""
            )
            datepicker.show()

            datepicker.okButton.setOnClickListener(ExpireDateConfirmClickListener(this))
        }
    }

    /**
     * Writes "year/month" from the posted event with no padding, so year 1400 and month 7 give
     * "1400/7". It relies on the fragment's view being present when the event arrives.
     */
    @Subscribe
    fun getMessage(event: DateParts) {
        requireView().findViewById<NormalTextView>(ViewIds.expireDate).text =
            "${event.year}/${event.month}"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failed cast is rethrown with a message naming the host activity.
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView can run several times for one fragment instance, while unregister happens
        // only in onDestroy. The isRegistered check therefore prevents a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_sepahyar_sepah_card_remain, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets the toolbar with the "remain_two" tag when the fragment leaves its activity.
     */
    override fun onDetach() {
        super.onDetach()
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "remain_two")

    }

    /**
     * setupViews needs the inflated view and toolbarInterface. initViewModels needs
     * viewLifecycleOwner, which is only available once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initViewModels()
        hideKeyboard(activity!!)
    }

    /**
     * Checks run in a fixed order. A second password of "" gets the generic wrong_input toast,
     * while "1234" passes that check and fails the 5-character minimum instead. The card field
     * must read exactly 19 characters.
     */
    internal fun validateInputs() {

        if (requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).text.toString().length !=
            19
        ) {

            val toast = ToastMaker.makeText(
                AppContext.get(), resources.getString(R.string.wrong_card2),
                Toast.LENGTH_SHORT
            )
            toast.show()
            return
        }

        if (requireView().findViewById<PasswordEditText>(ViewIds.pass2).text.toString().isEmpty()
        ) {

            val toast = ToastMaker.makeText(
                AppContext.get(), resources.getString(R.string.wrong_input),
                Toast.LENGTH_SHORT
            )
            toast.show()
            return
        }


        if (requireView().findViewById<PasswordEditText>(ViewIds.pass2).text.toString().length <
            5
        ) {
            val toast = ToastMaker.makeText(AppContext.get(), getString(R.string.sepahyar_pass2_min_length_error), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // CVV2 follows the same two-step pattern as the password: empty input gets the generic
        // message, and fewer than 3 characters gets the minimum-length message.
        if (requireView().findViewById<PasswordEditText>(ViewIds.cvv2).text.toString().isEmpty()
        ) {
            val toast = ToastMaker.makeText(
                AppContext.get(), resources.getString(R.string.wrong_input),
                Toast.LENGTH_SHORT
            )
            toast.show()

            return
        }


        if (requireView().findViewById<PasswordEditText>(ViewIds.cvv2).text.toString().length <
            3
        ) {
            val toast = ToastMaker.makeText(AppContext.get(), getString(R.string.sepahyar_min_length_error), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        if (requireView().findViewById<NormalTextView>(ViewIds.expireDate).text.toString().isEmpty()
        ) {

            val toast = ToastMaker.makeText(
                AppContext.get(),
                resources.getString(R.string.wrong_input),
                Toast.LENGTH_SHORT
            )

            toast.show()

            return
        }

        // This point is reached only when every check passes. The result comes back through the
        // observers registered in initViewModels.
        showLoading()
        SepahYarMainActivity.refreshShetab7()
    }

    private fun setupViews() {
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            "موجودی",
            true,
            "remain"
        )
        // The card field calls back onValue with the name "target_card".
        requireView().findViewById<CardNumberEditText>(ViewIds.cardNumber).setClickListener(this, "target_card")
        requireView().findViewById<Button>(ViewIds.confirm).setOnClickListener(ConfirmClickListener(this))
        requireView().findViewById<NormalTextView>(ViewIds.expireDate).setOnClickListener(ExpireDateClickListener(this))
        requireView().findViewById<AppCompatImageView>(ViewIds.myCards).setOnClickListener(MyCardsClickListener(this))
    }

    /**
     * Only "target_card" while the fragment is visible sets count to 1. Because cacheViewModel is
     * activity-scoped, observers of count outside this fragment also see the change.
     */
    override fun onValue(name: String) {
        if (name == "target_card") {
            if (isVisible) {
                cacheViewModel.count.value = 1
            }
        }
    }
}
