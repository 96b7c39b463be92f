/*
 * Shows the receipt of a paid bill as the third step of bill payment. The host activity, checked
 * in onAttach, supplies the toolbar and sharing callbacks, and navigation args supply every
 * displayed value. Once the view exists, the fields are filled first, then the share icon and the
 * back button are wired to receipt click listeners that receive this fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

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
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

/**
 * A simple [Fragment] subclass.
 */
class PayingTheBillStepThree : Fragment() {


    /**
     * Both are assigned in onAttach from the host activity, so they must not be read before
     * attachment.
     */
    lateinit var toolbarInterface: ToolbarInterface
    lateinit var shareInterface: ShareInterface

    /**
     * One catch covers both casts, so an activity missing either interface fails with the same
     * message naming toolbarInterface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = (activity as ToolbarInterface)
            shareInterface = (activity as ShareInterface)
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    /**
     * navArgs reads the fragment's arguments lazily on first access, so args is usable once
     * arguments are set, as they are by onViewCreated.
     */
    private val argsLazy = navArgs<PayingTheBillStepThreeArgs>()
    val args: PayingTheBillStepThreeArgs
        get() = argsLazy.value


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_paying_the_bill_step_three, container, false)
    }

    /**
     * populateViews runs first because it needs both args and the inflated view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()
        requireView().findViewById<ImageView>(R.id.share).setOnClickListener(
            ReceiptClickListener(this)
        )
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            getString(R.string.sepahyar_transaction_reciept),
            true,
            "hide"
        )
        requireView().findViewById<Button>(R.id.backToFirstPage)
            .setOnClickListener(ReceiptDoneClickListener(this))
    }


    private fun populateViews() {
        // Each view takes its arg text as-is except the card, which needs at least 19 characters:
        // 1111-2222-3333-4444 keeps its first nine characters and the two at index 17 and 18,
        // giving 1111-2222-****-**44.
        requireView().findViewById<NormalTextView>(R.id.time).text = args.time
        // Mask the middle digits of the card number
        requireView().findViewById<NormalTextView>(R.id.card).text =
            "${args.card.substring(0, 9)}-****-**${args.card.substring(17, 19)}"
        requireView().findViewById<NormalTextView>(R.id.payId).text = args.payId
        requireView().findViewById<NormalTextView>(R.id.billId).text = args.billId
        requireView().findViewById<NormalTextView>(R.id.amount).text = args.amount
        requireView().findViewById<NormalTextView>(R.id.type).text = args.type
        requireView().findViewById<NormalTextView>(R.id.traceNumber).text =
            args.trackingNumber
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
