/*
 * Displays the balance receipt by copying the time, card, both balances and trace number from its
 * navigation arguments into text views. It also sets the toolbar and wires the share icon and the
 * back-to-first-page button to their click listeners. The host activity must implement both the
 * toolbar and share interfaces, which are cast in onAttach before any view work.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.remain

import android.annotation.SuppressLint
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

class SepahyarSepahCardReminStepTwo : Fragment() {
    /**
     * Lazily read from the arguments Bundle built by the start step's action.
     */
    val args: SepahyarSepahCardReminStepTwoArgs by navArgs()
    lateinit var toolbarInterface: ToolbarInterface
    lateinit var shareInterface: ShareInterface

    /**
     * If either cast fails, the error is rethrown as a ClassCastException naming the activity, so
     * a host lacking either interface fails at attach time.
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
    ): View {
        return inflater.inflate(
            R.layout.fragment_sepahyar_sepah_card_remin_step_two,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()

        requireView().findViewById<ImageView>(R.id.share).setOnClickListener(
            ReceiptClickListener(this)
        )
        // Passes the back icon, the receipt title, a true flag and the "hide" string as given to
        // the activity's toolbar setter.
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            getString(R.string.sepahyar_transaction_reciept),
            true, "hide"
        )
        view.findViewById<Button>(R.id.backToFirstPage).setOnClickListener(
            NavigateToMainClickListener(this)
        )
    }

    /**
     * Fills each text view from the arguments. The card text must be at least 19 characters, in
     * dashed form: "1234-5678-9012-3456" becomes "1234-5678-****-**56", and a shorter string makes
     * substring throw.
     */
    @SuppressLint("")
    private fun populateViews() {
        requireView().findViewById<NormalTextView>(R.id.time).text = args.time
        // Show only the first eight and the last two digits of the card number
        requireView().findViewById<NormalTextView>(R.id.card).text =
                args.card.substring(0, 9) +
                    "-****-**" + args.card.substring(17, 19)
        requireView().findViewById<NormalTextView>(R.id.realRemain).text =
                args.realRemain + ""
        requireView().findViewById<NormalTextView>(R.id.availableRemain).text =
                args.availableRemain + ""
        requireView().findViewById<NormalTextView>(R.id.traceNumber).text = args.trackingNumber

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
