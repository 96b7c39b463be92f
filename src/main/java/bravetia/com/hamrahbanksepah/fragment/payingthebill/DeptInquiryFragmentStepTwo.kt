/*
 * Shows the second step of a bill inquiry using values that an earlier step left in the
 * activity-scoped BillPaymentViewModel. It shows two amounts and a bill and pay id, and the user
 * picks a pay type and then a card or an account. onAttach takes the host activity as dialog
 * callback and toolbar. onViewCreated fetches the shared view models, asks for the card and
 * account lists, then builds the views. loadAccounts and loadCards refill the one
 * cardOrAccountSpinner from those lists and are public so the listeners created here with this can
 * call them.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.res.TypefaceSpinnerAdapter
import app.account.destination.AccountListViewModel
import app.account.destination.CardListViewModel
import app.account.destination.BillPaymentViewModel
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import ir.hamsaa.RtlMaterialSpinner
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BankIconProvider
import bravetia.com.hamrahbanksepah.utils.BillIdParser
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

class DeptInquiryFragmentStepTwo : Fragment() {

    lateinit var payingTheBillViewModel: BillPaymentViewModel
    lateinit var getCardListViewModel: CardListViewModel
    lateinit var getAccountListViewModel: AccountListViewModel
    lateinit var showDialog: StringCallback
    private lateinit var toolbarInterface: ToolbarInterface

    var selectedItem: String = ""
    /**
     * Restored as the account spinner's selection in loadAccounts, so it indexes spinnerArrayList,
     * where index 0 is the header entry and real accounts start at 1.
     */
    var selectedPosition: Int = 0
    /**
     * billId, payId and sourceText stay empty until setupViews fills them from one of two sets of
     * view model values.
     */
    var payId: String = ""
    var billId: String = ""
    var sourceText: String = ""

    var cryptoHelper = CryptoHelper()
    val billIdParser = BillIdParser()
    val bankIconProvider = BankIconProvider()

    /**
     * spinnerArrayList and accountCreditLimits each start with a header entry, so index i matches
     * in both; accountTypes has no header and sits one lower. With two active accounts, the first
     * two have size 3 and accountTypes has size 2, so spinner position 2 maps to accountTypes[1].
     */
    var spinnerArrayList: ArrayList<String> = ArrayList()
    var spinnerArrayListCard: ArrayList<String> = ArrayList()
    var accountCreditLimits: ArrayList<String> = ArrayList()
    var accountTypes: ArrayList<String> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host activity that does not implement both interfaces fails here at attach time and
        // not later on first use.
        try {
            showDialog = activity as StringCallback
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement ShowDialogInterface and ToolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_dept_inqueryt_fragment_step_two,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view models must exist before setupViews runs, because setupViews reads
        // payingTheBillViewModel at once.
        initViewModels()
        setupViews()
    }

    private fun initViewModels() {
        // Scoping to the activity shares these view model instances, and their values, with other
        // fragments of the same activity.
        payingTheBillViewModel =
            ViewModelProviders.of(activity!!).get(BillPaymentViewModel::class.java)
        getCardListViewModel =
            ViewModelProviders.of(activity!!).get(CardListViewModel::class.java)
        getAccountListViewModel =
            ViewModelProviders.of(activity!!).get(AccountListViewModel::class.java)
        // These calls only start loading; loadAccounts and loadCards later read whatever value is
        // present at that moment.
        getCardListViewModel.requestCardList()
        getAccountListViewModel.requestAccountList()
    }

    private fun setupViews() {
        // The pay type spinner gets its listener here, before the radio buttons and amounts below
        // are set.
        setupPayTypeSpinner()

        val title = getString(R.string.paying_the_bills_title)
        toolbarInterface.setToolbar(0, title, false, "DeptInquiryFragmentStepTwo")

        val typeface = Typeface.createFromAsset(
            activity!!.assets,
            "IRANSansMobile_Light_F.ttf"
        )
        requireView().findViewById<RadioButton>(R.id.firstRB).typeface = typeface
        requireView().findViewById<RadioButton>(R.id.secondRB).typeface = typeface

        // amountBetween shows periodStatus and amountEnd shows cardNumberText, each with thousands
        // separators and the Rial unit appended.
        requireView().findViewById<CTextView>(R.id.amountBetween).text =
            StringBuilder(
                StringUtil.addThousandsSeparators(
                    payingTheBillViewModel.periodStatus.value
                )
            )
                .append(" ریال ")
        requireView().findViewById<CTextView>(R.id.amountEnd).text =
            StringBuilder(
                StringUtil.addThousandsSeparators(
                    payingTheBillViewModel.cardNumberText.value
                )
            )
                .append(" ریال ")

        // In the "error" case the group's second child is removed and amountEnd hidden, and the
        // ids come from cardStatus and accountStatus. Otherwise the ids come from
        // accountNumberText and sourceLabel. Either way sourceText takes the amount shown next to
        // the checked button. Any null value read with !! throws.
        if (payingTheBillViewModel.messageText.value == "error") {
            requireView().findViewById<RadioGroup>(R.id.radioGroup).removeViewAt(1)
            requireView().findViewById<CTextView>(R.id.amountEnd).visibility = View.GONE
            requireView().findViewById<CTextView>(R.id.billId).text =
                payingTheBillViewModel.cardStatus.value
            requireView().findViewById<CTextView>(R.id.payId).text =
                payingTheBillViewModel.accountStatus.value
            billId = payingTheBillViewModel.cardStatus.value!!
            payId = payingTheBillViewModel.accountStatus.value!!
            sourceText = payingTheBillViewModel.periodStatus.value!!
            // Checked before the listener is attached below, so this initial state does not reach
            // RadioSelectionListener.
            requireView().findViewById<RadioButton>(R.id.firstRB).isChecked = true
        } else {
            requireView().findViewById<RadioButton>(R.id.secondRB).isChecked = true
            requireView().findViewById<CTextView>(R.id.billId).text =
                payingTheBillViewModel.accountNumberText.value
            requireView().findViewById<CTextView>(R.id.payId).text =
                payingTheBillViewModel.sourceLabel.value
            billId = payingTheBillViewModel.accountNumberText.value!!
            payId = payingTheBillViewModel.sourceLabel.value!!
            sourceText = payingTheBillViewModel.cardNumberText.value!!
        }

        // Reset to 0 each time the view is created, whichever branch ran above.
        payingTheBillViewModel.amountCode.value = 0

        // Attached only after the initial check and the field values, so the listener sees billId,
        // payId and sourceText already set.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(
            RadioSelectionListener(this)
        )

        requireView().findViewById<Button>(R.id.confirm).setOnClickListener(
            StepTwoSubmitClickListener(this)
        )
    }

    private fun setupPayTypeSpinner() {
        val payTypes = resources.getStringArray(R.array.pey_type)
        val payTypeAdapter: ArrayAdapter<CharSequence> =
            TypefaceSpinnerAdapter(activity!!, payTypes)
        payTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner)!!.setPaddingSafe(0, 0, 0, 0)
        requireView().findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner)!!
            .setAdapter(payTypeAdapter)
        // Selection 0 is set before the listener is attached.
        requireView().findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner)!!.setSelection(0)
        requireView().findViewById<RtlMaterialSpinner>(R.id.payTypeSpinner)!!
            .setOnItemSelectedListener(CardOrAccountSelectListener(this))
    }

    fun loadAccounts(isSource: Boolean) {
        // All three lists are cleared so that a repeated call does not stack entries from an
        // earlier load.
        spinnerArrayList.clear()
        accountCreditLimits.clear()
        accountTypes.clear()
        spinnerArrayList.add("حساب مبدا")
        accountCreditLimits.add("0")

        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .visibility = View.VISIBLE
        // The stored cid must exist and decrypt to non-null, or this throws. The decrypted value
        // is the key for the list lookup below.
        val encryptedCid = cryptoHelper.decrypt(
            PreferenceHelper.instance.getString(AppContext.get(), "cid")!!
        )!!
        // Reads the current LiveData value directly and returns early if the list requested in
        // initViewModels has not arrived yet.
        val accounts = getAccountListViewModel.getAccountList(encryptedCid).accounts ?: return

        // Only active accounts are listed, each labelled as accountId, an underscore, then
        // description; accountId 12 with description "salary" gives "12_salary".
        for (i in accounts.indices) {
            if (accounts[i].active) {
                spinnerArrayList.add(
                    StringBuilder()
                        .append(accounts[i].accountId)
                        .append("_")
                        .append(accounts[i].description)
                        .toString()
                )
                // Added in the same step as the label so the parallel indexes stay aligned.
                accountCreditLimits.add(accounts[i].creditLimit.toString())
                accountTypes.add(accounts[i].accountType)
            }
        }

        val accountAdapter: ArrayAdapter<CharSequence> =
            TypefaceSpinnerAdapter(activity!!, spinnerArrayList.toTypedArray())
        accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setPaddingSafe(0, 0, 0, 0)

        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setAdapter(accountAdapter)
        // Unlike loadCards, this restores selectedPosition, which must be within the new list
        // size.
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setSelection(selectedPosition)

        // isSource is passed through to the listener unchanged.
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setOnItemSelectedListener(RemainBalanceSelectListener(this, isSource))
    }

    fun loadCards() {
        // Cards use a single list with no parallel limit or type lists.
        spinnerArrayListCard.clear()
        spinnerArrayListCard.add(" کارت مبدا")

        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .visibility = View.VISIBLE
        // remain is hidden here, and loadAccounts does not show it again.
        requireView().findViewById<CTextView>(R.id.remain)!!.visibility = View.INVISIBLE
        val encryptedCid = cryptoHelper.decrypt(
            PreferenceHelper.instance.getString(AppContext.get(), "cid")!!
        )!!
        // On this early return, as in loadAccounts, the spinner is already visible but keeps
        // whatever adapter it had before.
        val cards = getCardListViewModel.findCardList(encryptedCid).cards ?: return

        for (i in cards.indices) {
            if (cards[i].active) {
                spinnerArrayListCard.add(
                    StringBuilder()
                        .append(StringUtil.formatDashedCardNumber(cards[i].cardNumber.toString()))
                        .append("_")
                        .append(cards[i].description)
                        .toString()
                )
            }
        }

        val cardAdapter: ArrayAdapter<CharSequence> =
            TypefaceSpinnerAdapter(activity!!, spinnerArrayListCard.toTypedArray())
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setPaddingSafe(0, 0, 0, 0)
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setAdapter(cardAdapter)
        // Card selection always resets to the header entry at 0.
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!.setSelection(0)
        // Only loadCards sets this label, so a later loadAccounts keeps the card label text.
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setFloatingLabelText("شماره کارت")
        requireView().findViewById<RtlMaterialSpinner>(R.id.cardOrAccountSpinner)!!
            .setOnItemSelectedListener(PositionSelectListener(this))
    }
}
