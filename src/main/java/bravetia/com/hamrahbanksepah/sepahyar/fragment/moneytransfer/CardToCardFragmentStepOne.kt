/*
 * Drives the first step of a card-to-card transfer screen: it inflates the layout, wires the two
 * card fields, the amount field and the two card-picker icons to listeners, and observes two
 * activity-scoped view models. onAttach must run first so toolbarInterface is set before
 * setupViews and onDetach use it. setupViews runs before setupViewModels, so the lateinit view
 * models are not yet assigned while views are being wired. validateAndSubmit checks the card
 * numbers and the amount, then shows loading and calls SepahYarMainActivity.refreshShetab7. The
 * companion functions give separate listener and observer classes access to the view models and
 * the submit logic.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.card.billing.SoldChargesViewModel
import app.card.billing.CardInfoViewModel
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.CommaSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.StringUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CardToCardFragmentStepOne : BaseFragment() , StringListener {
    companion object {
        /**
         * These accessors read lateinit fields, so calling them before onViewCreated has run
         * setupViewModels throws UninitializedPropertyAccessException.
         */
        @JvmStatic fun getCacheViewModel(fragment: CardToCardFragmentStepOne) = fragment.cacheViewModel
        @JvmStatic fun getViewModel(fragment: CardToCardFragmentStepOne) = fragment.viewModel
        @JvmStatic fun onConfirmClick(fragment: CardToCardFragmentStepOne) = fragment.validateAndSubmit()
    }

    private lateinit var toolbarInterface : ToolbarInterface

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity does not implement ToolbarInterface, the cast fails and is
            // rethrown with a message that names the activity.
            toolbarInterface = activity as ToolbarInterface
        } catch (e : ClassCastException){
            throw  ClassCastException(activity.toString() + " must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_card_to_card, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Resets the toolbar with an empty title and a false flag, using the interface that was
        // cast in onAttach.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back ,"", false, "card_to_card")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModels()
        // The activity!! call throws if the fragment is no longer attached when its view is
        // created.
        hideKeyboard(activity!!)
    }

     /**
      * Both view models are fetched with ViewModelProviders.of(activity), so other fragments in
      * the same activity share these instances and their data.
      */
     lateinit var viewModel: CardInfoViewModel
    lateinit var cacheViewModel: SoldChargesViewModel

    private fun setupViews() {
        val btnBackTitle = getString(R.string.sepahyar_card_to_card2)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, btnBackTitle, true,"card_to_card")
        // Each card field reports its tag to onValue: the origin field's tag sets count to 1 and
        // the target field's tag sets it to 2.
        view!!.findViewById<CardNumberEditText>(ViewIds.originCard).setClickListener(this, "target_card")
        view!!.findViewById<CardNumberEditText>(ViewIds.targetCard).setClickListener(this, "origin_card")
        view!!.findViewById<Button>(ViewIds.confirm)
            .setOnClickListener(CardToCardBackClickListener(this))
        // The watcher formats the same amount field, so validateAndSubmit later sees the formatted
        // text.
        view!!.findViewById<NormalEditText>(ViewIds.amount).addTextChangedListener(
            CommaSeparatorWatcher(
                view!!.findViewById(ViewIds.amount)
            )
        )

        view!!.findViewById<AppCompatImageView>(ViewIds.myCards).setOnClickListener(CardToCardOriginSubmitListener(this))
        view!!.findViewById<AppCompatImageView>(ViewIds.otherCards).setOnClickListener(CardToCardTargetSubmitListener(this))
    }

    private fun setupViewModels() {
        viewModel = ViewModelProviders.of(activity!!).get(CardInfoViewModel::class.java)
        cacheViewModel = ViewModelProviders.of(activity!!).get(SoldChargesViewModel::class.java)
        // The time is captured once per view creation; for example, 14:05:09 becomes "140509"
        // before it is passed through StringUtil.toEnglishDigits.
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

        val formattedTime = timeFormat.format(Date())
        time =
            StringUtil.toEnglishDigits(formattedTime.replace(":", ""))

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not add duplicate observers.
        cacheViewModel.actionTitle.observe(viewLifecycleOwner, SequenceObserver(this))
        cacheViewModel.detail.observe(viewLifecycleOwner, CardToCardCardNumberObserver<Any>(this))
        // cardInfo is nullable, and the !! throws if it is null at this point.
        viewModel.cardInfo!!.observe(viewLifecycleOwner, CardInfoObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        viewModel.message.observe(viewLifecycleOwner, CardToCardErrorObserver<Any>(this))
        cacheViewModel.titleEvent.observe(viewLifecycleOwner, OriginCardObserver<Any>(this))
        cacheViewModel.messageEvent.observe(viewLifecycleOwner, TargetCardObserver<Any>(this))
    }

    /**
     * The time stays empty until setupViewModels runs, and only this class can assign it.
     */
    var time: String = ""
        private set

    // Both card numbers must be complete (19 characters) and different, and an amount must be entered
    fun validateAndSubmit() {
        val originCard = view!!.findViewById<CardNumberEditText>(ViewIds.originCard)
            .text.toString().length != 19
        val targetCard = view!!.findViewById<CardNumberEditText>(ViewIds.targetCard)
            .text.toString().length != 19
        // The checks run in order (card lengths, then equality, then amount), and the first
        // failure shows a single toast and stops.
        if (originCard || targetCard) {
            ToastMaker.makeText(
                AppContext.get(),
                resources.getString(R.string.wrong_card2), Toast.LENGTH_SHORT
            ).show()
        } else {
            val origin = view!!.findViewById<CardNumberEditText>(ViewIds.originCard)
                .text.toString()
            val target = view!!.findViewById<CardNumberEditText>(ViewIds.targetCard)
                .text.toString()
            // This compares the field texts exactly as entered, including any formatting the field
            // adds.
            if (origin == target) {
                ToastMaker.makeText(
                AppContext.get(),
                    resources.getString(R.string.wrong_card7), Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                // Only an empty field is rejected; an amount such as "0" passes this check.
                if (view!!.findViewById<NormalEditText>(ViewIds.amount).text.toString().length == 0) {
                    ToastMaker.makeText(
                        AppContext.get(),
                        resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    // Nothing read from the fields is passed here; the refresh is started only
                    // after loading is shown.
                    showLoading()
                    SepahYarMainActivity.refreshShetab7()
                }
            }
        }
    }

    /**
     * Tags other than these two are ignored, and cacheViewModel must already be assigned when a
     * callback arrives.
     */
    override fun onValue(name: String) {
        when (name) {
            "origin_card" -> cacheViewModel.count.value = 2
            "target_card" -> cacheViewModel.count.value = 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
