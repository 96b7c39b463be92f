/*
 * Shows the receipt of a finished mobile charge from its navigation arguments: time, masked card,
 * operator label, amount, charge code and trace number. onAttach takes the toolbar and share
 * callbacks from the host activity. onViewCreated fills the text fields through bindDetails, gives
 * the code, operator and activity to the ChargeTextView, sets up the toolbar, and wires the share
 * and back-to-first-page buttons to listeners that receive this fragment. bindDetails reads view,
 * so it can only run after onCreateView has returned the layout.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.sepahyar.customview.ChargeTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class ChargeFragmentStepTwo : Fragment() {

    lateinit var toolbarInterface: ToolbarInterface
    lateinit var shareInterface: ShareInterface
    internal val args: ChargeFragmentStepTwoArgs by navArgs()

    /**
     * Both casts must succeed, so the host activity has to implement ToolbarInterface and
     * ShareInterface; if either cast fails, a ClassCastException naming the activity is thrown
     * instead.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
            shareInterface = activity as ShareInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_charge_fragment_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here rather than in onCreateView because bindDetails reaches the layout
        // through view, which is only set once onCreateView has returned.
        bindDetails()
        view.findViewById<ChargeTextView>(R.id.code)
            .setActivity(requireActivity())
        view.findViewById<ChargeTextView>(R.id.code)
            .setCode(args.code)
        view.findViewById<ChargeTextView>(R.id.code)
            .setOperator(args.operator)
        view.findViewById<ImageView>(R.id.share).setOnClickListener(ReceiptShareListener(this@ChargeFragmentStepTwo))
        //Toolbar setup
        val receipt = getString(R.string.sepahyar_transaction_reciept)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, receipt, true, "hide")
        //Listeners
        view.findViewById<Button>(R.id.backToFirstPage).setOnClickListener(ReceiptNavigateListener(this@ChargeFragmentStepTwo))
    }

    private fun bindDetails() {
        val time = view!!.findViewById<NormalTextView>(R.id.time)
        time.text = args.time

        // Mask Card
        val card = view!!.findViewById<NormalTextView>(R.id.card)
        val fcard = args.card
        // Keeps the first nine and the last two characters and needs at least 19 characters,
        // otherwise substring throws; for example 1234-5678-9012-3456 becomes 1234-5678-****-**56.
        card.text = fcard.substring(0, 9) + "-****-**" + fcard.substring(17, 19)

        val operator = view!!.findViewById<NormalTextView>(R.id.operator)
        operator.text = getOperatorLabel(args.operator)

        val amount = view!!.findViewById<NormalTextView>(R.id.amount)
        amount.text = args.amount

        val code = view!!.findViewById<ChargeTextView>(R.id.code)
        code.text = args.code

        val traceNumber = view!!.findViewById<NormalTextView>(R.id.traceNumber)
        traceNumber.text = args.trackingNumber
    }

    /**
     * Compares the raw operator string with each OperatorType's toString and returns the matching
     * localized name; a null or unmatched value gives an empty label.
     */
    internal fun getOperatorLabel(operator: String?): String {
        return when {
            operator == OperatorType.IRANCELL.toString() ->
                getString(R.string.sepahyar_irancel)
            operator == OperatorType.RIGHTEL.toString() ->
                getString(R.string.sephyar_rigtel)
            operator == OperatorType.HAMRAHEAVAL.toString() ->
                getString(R.string.sephyar_hamrah_aval)
            operator == OperatorType.TALIYA.toString() ->
                getString(R.string.sepahyar_talia)
            else -> ""
        }
    }
}
