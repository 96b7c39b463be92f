/*
 * Shows the receipt after an installment is paid on a loan contract and fills it from data held in
 * a FacilityViewModel scoped to the activity. It also lets the user share the receipt or save the
 * contract. onViewCreated links the view model first, then uses the view model's page source to
 * pick the toolbar and decide whether the add-to-contracts button shows. fillReceipt reads the
 * four public lateinit fields and writes them into the receipt views; shareText later reads those
 * same views back, so it only gives a full receipt after fillReceipt has run. Share requests
 * arrive as KindHolder events over EventBus while the fragment is started, and saveContract
 * rewrites the user's stored contract list, keyed by the decrypted "cid" preference.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.ui.dialog.ShareSheet
import app.account.destination.FacilityViewModel
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.response.AccountToAccountMonyTransferResponse
import bravetia.com.hamrahbanksepah.retrofit.response.LoanInfoResponse
import bravetia.com.hamrahbanksepah.retrofit.response.PayMyInstrumentResponse
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract
import bravetia.com.hamrahbanksepah.roomdatabase.contract.ContractList
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.events.KindHolder
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayMyInstramentFragmentStepThree : Fragment(), ShareSheet.ShareSheetListener {

    private lateinit var toolbarInterface: ToolbarInterface
    private lateinit var facilityViewModel: FacilityViewModel
    /**
     * The four public lateinit fields must all be assigned before fillReceipt runs; reading one
     * that is still unset throws UninitializedPropertyAccessException.
     */
    lateinit var payMyInstrumentResponse: PayMyInstrumentResponse
    lateinit var loanInfoResponse: LoanInfoResponse
    lateinit var accountMoneyTransferResponse: AccountToAccountMonyTransferResponse
    lateinit var amount: String
    val shareSheet = ShareSheet()
    /**
     * Scratch lists reused by saveContract, which clears both at the start of each call, so
     * nothing carries over between saves.
     */
    private val allContracts = ArrayList<Contract>()
    private val selectedContracts = ArrayList<Contract>()
    private val cryptoHelper = CryptoHelper()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Any failure of this cast, including a null activity, is rethrown as a
            // ClassCastException naming the activity, so the fragment cannot attach to a host that
            // lacks the toolbar callbacks.
            toolbarInterface = activity as ToolbarInterface
        } catch (e: Exception) {
            throw ClassCastException("${activity.toString()} must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_pay_my_instrament_fragment_step_three,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so share events reach shareType only while the
        // fragment is started, and a restart does not register twice, which EventBus rejects.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because facilityViewModel is lateinit and is read on the next line.
        setupViewModel()

        // Only when the page source is exactly "confirmInstrumentInfo" does the add button appear
        // and the toolbar get the "detailsCard" tag; any other or null source gets "details" and
        // leaves the button as the layout has it.
        if (facilityViewModel.getPageSource().value == "confirmInstrumentInfo") {
            view.findViewById<Button>(ViewIds.addToInstruments).visibility = View.VISIBLE
            toolbarInterface.setToolbar(
                R.drawable.sepahyar_back,
                getString(R.string.pay_instrument_reciept),
                false,
                "detailsCard"
            )
            view.findViewById<Button>(ViewIds.addToInstruments)
                .setOnClickListener(ContractDialogClickListener(this))
        } else {
            toolbarInterface.setToolbar(
                R.drawable.sepahyar_back,
                getString(R.string.pay_instrument_reciept),
                false,
                "details"
            )
        }
    }

    @Subscribe
    fun shareType(event: KindHolder) {
        // Any type other than exactly "text", including null, takes the image branch.
        if (event.type == "text") {
            shareText()
        } else {
            val image = ImageSharer()
            // Shares the view_receipt layout as an image with a white background and the header
            // mipmap; the fragment must still have its activity and view, or the !! calls throw.
            image.shareView(
                activity!!, view!!.findViewById<LinearLayout>(ViewIds.view_receipt),
                R.color.color_white, R.mipmap.header
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun fillReceipt() {
        // The back button only gets its listener when fillReceipt is called, not in onViewCreated.
        view!!.findViewById<Button>(ViewIds.backToFirstPage).setOnClickListener(GoToMainMenuClick(this))


        // Date and time come from the transfer response's core fields, each formatted separately
        // and joined with three spaces.
        view!!.findViewById<CTextView>(ViewIds.time).text = StringUtil.formatCompactDate(
            accountMoneyTransferResponse.transferResponse!!.coreDate.toString()
        ) + "   " + StringUtil.formatTime(
            accountMoneyTransferResponse.transferResponse!!.coreTime.toString()
        )
        // Contract number, branch code and installment number come from the payment response,
        // while the owner and amounts come from the loan info response.
        view!!.findViewById<CTextView>(ViewIds.facilityContractNumber).text =
            payMyInstrumentResponse.contractInfo!!.contractNumber.toString()
        view!!.findViewById<CTextView>(ViewIds.facilityBranchCode).text =
            payMyInstrumentResponse.contractInfo!!.branchCodeRecipientInstallment.toString()
        view!!.findViewById<CTextView>(ViewIds.contractOwner).text =
            loanInfoResponse.contractInfo!!.customerName
        // The contract amount is principal plus profit plus delay penalty; for example, 1000000 +
        // 50000 + 2000 gives 1052000 before separators are added. A null part throws here.
        view!!.findViewById<CTextView>(ViewIds.contractAmount).text =
            StringUtil.addThousandsSeparators(
                (loanInfoResponse.contractInfo!!.principalAmount!! +
                        loanInfoResponse.contractInfo!!.profitAmount!! +
                        loanInfoResponse.contractInfo!!.delayPenaltyAmount!!).toString()
            )

        view!!.findViewById<CTextView>(ViewIds.contractPayNumber).text =
            payMyInstrumentResponse.contractInfo!!.installmentNumberFrom.toString()
        // Taken straight from the view model's LiveData value, so it can be null if that value was
        // never set.
        view!!.findViewById<CTextView>(ViewIds.contractAccountRNumber).text =
            facilityViewModel.getAccountNumber().value
        view!!.findViewById<CTextView>(ViewIds.transferAmount).text = StringUtil.addThousandsSeparators(amount)
        view!!.findViewById<CTextView>(ViewIds.docNumber).text =
            accountMoneyTransferResponse.transferResponse!!.traceNumber!!.toString()

    }

    private fun setupViewModel() {
        // Scoped to the activity, so this fragment gets the same FacilityViewModel instance as any
        // other fragment that asks that activity; the observers are tied to viewLifecycleOwner and
        // stop when the view is destroyed.
        facilityViewModel = ViewModelProviders.of(activity!!).get(FacilityViewModel::class.java)
        facilityViewModel.getLoanInfo().observe(viewLifecycleOwner, LoanInfoObserver(this))
        facilityViewModel.getTransferResult().observe(viewLifecycleOwner, AccountTransferObserver(this))
        facilityViewModel.getTransferAmount().observe(viewLifecycleOwner, StepThreeTextObserver(this))
        facilityViewModel.getPayInstrument().observe(viewLifecycleOwner, StepThreeResponseObserver(this))
    }

    private fun shareText() {

        val bankName = getString(R.string.sepahmb)

        val title = resources.getString(R.string.title_receipt)
        val title_pay_installment = resources.getString(R.string.pay_instrument_title)
        val time_receipt = resources.getString(R.string.time_receipt)
        // Values are read back from the receipt views rather than the responses, so the shared
        // text matches what fillReceipt displayed, and it is empty if fillReceipt never ran.
        val time = view!!.findViewById<CTextView>(ViewIds.time).text.toString()
        val facility_contract_number = resources.getString(R.string.facility_contract_number)
        val facilityContractNumber = view!!.findViewById<CTextView>(ViewIds.facilityContractNumber
        ).text.toString()
        val facility_branch_code = resources.getString(R.string.facility_branch_code)
        val facilityBranchCode = view!!.findViewById<CTextView>(ViewIds.facilityBranchCode).text.toString()

        val contract_owner_number = resources.getString(R.string.contract_owner_number)
        val contractOwner = view!!.findViewById<CTextView>(ViewIds.contractOwner).text.toString()

        val contract_amount = resources.getString(R.string.contract_amount)
        val contractAmount = view!!.findViewById<CTextView>(ViewIds.contractAmount).text.toString()

        val contract_pay_number = resources.getString(R.string.contract_pay_number)
        val contractPayNumber = view!!.findViewById<CTextView>(ViewIds.contractPayNumber).text.toString()

        val contract_account_r_number = resources.getString(R.string.contract_account_r_number)
        val contractAccountRNumber = view!!.findViewById<CTextView>(ViewIds.contractAccountRNumber).text.toString()

        val contract_transfer_amount = resources.getString(R.string.contract_transfer_amount)
        val transferAmount = view!!.findViewById<CTextView>(ViewIds.transferAmount).text.toString()

        val contract_doc_number = resources.getString(R.string.contract_doc_number)
        val docNumber = view!!.findViewById<CTextView>(ViewIds.docNumber).text.toString()

        // Each line is a label resource followed directly by its value, so any spacing between
        // them has to come from the label string itself.
        val stringBuilder = bankName + "\n" +
                title + title_pay_installment + "\n" +
                time_receipt + time + "\n" +
                facility_contract_number + facilityContractNumber + "\n" +
                facility_branch_code + facilityBranchCode + "\n" +
                contract_owner_number + contractOwner + "\n" +
                contract_amount + contractAmount + "\n" +
                contract_pay_number + contractPayNumber + "\n" +
                contract_account_r_number + contractAccountRNumber + "\n" +
                contract_transfer_amount + transferAmount + "\n" +
                contract_doc_number + docNumber

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        sendIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder)
        // Wrapped in a chooser titled with the sharing string, so the user picks the target app
        // each time.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.sharing)))
    }


    // Stores the saved contracts again, with the given one replacing any entry of the same account number
    fun saveContract(contract: Contract) {
        allContracts.clear()
        selectedContracts.clear()

        // If the "cid" preference is missing, decryption returns null or the contract list has no
        // value yet (no row stored: the first contract), the error is logged and allContracts
        // stays empty, so the save below writes just the given contract.
        try {
            val cid = PreferenceHelper.getString(AppContext.get(), "cid")!!
            allContracts.addAll(facilityViewModel.getNoteForUser(cryptoHelper.decrypt(cid)!!).contracts!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Drops any stored contract with the same account number, then appends the new one; for
        // example, stored A and B plus a new B2 for B's account gives A, B2.
        selectedContracts.addAll(allContracts.filter { it.accountNumber != contract.accountNumber }.toList())
        selectedContracts.add(contract)

        // Read again outside the try, so here a missing "cid" or a null decryption throws instead
        // of being logged.
        val cid = PreferenceHelper.getString(AppContext.get(), "cid")!!
        facilityViewModel.saveNote(ContractList(cryptoHelper.decrypt(cid)!!, "test", 1, selectedContracts))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
