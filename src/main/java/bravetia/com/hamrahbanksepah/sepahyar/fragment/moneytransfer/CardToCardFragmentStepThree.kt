/*
 * Shows the receipt for a completed card-to-card transfer. Once the view exists, navigation
 * arguments fill the receipt views with masked card numbers, the bank name and icon, the recipient
 * name, amount, description, time and tracking number. The host activity must act as both toolbar
 * and share interface, which is checked at attach. It then sets the toolbar, while the share icon
 * and the back-to-first-page button get listeners that receive this fragment.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.moneytransfer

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
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BankIconResolver

class CardToCardFragmentStepThree : Fragment() {

    /**
     * Set in onAttach from the host activity, so using it before attach throws.
     */
    lateinit var toolbarInterface: ToolbarInterface
    lateinit var shareInterface: ShareInterface
    val args: CardToCardFragmentStepThreeArgs by navArgs()

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If either cast fails, attach ends with a ClassCastException naming the activity.
        try {
            toolbarInterface = activity as ToolbarInterface
            shareInterface = activity as ShareInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_to_card_fragment_step_three, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in onViewCreated because populateViews reads through requireView, which throws
        // before the view exists.
        populateViews()
        setupViews()

        requireView().findViewById<ImageView>(ViewIds.share).setOnClickListener(
            ReceiptShareListener(this)
        )
        val title = getString(R.string.sepahyar_transaction_reciept)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "hide")

        requireView().findViewById<Button>(ViewIds.backToFirstPage)
            .setOnClickListener(NavigateToMainListener(this))
    }

    @SuppressLint("SetTextI18n")
    private fun populateViews() {
        requireView().findViewById<NormalTextView>(ViewIds.time).text = args.time

        // Mask the middle digits, keeping the first eight and the last two
        requireView().findViewById<NormalTextView>(ViewIds.originCard).text =
            args.originCard.substring(0, 9) + "-****-**" + args.originCard.substring(17, 19)
        // The target card is masked the same way. Both cards must have at least 19 characters,
        // e.g. 1234-5678-9012-3456 becomes 1234-5678-****-**56. Shorter text throws out of this
        // method.
        requireView().findViewById<NormalTextView>(ViewIds.targetCard).text =
            args.targetCard.substring(0, 9) + "-****-**" + args.targetCard.substring(17, 19)
        requireView().findViewById<NormalTextView>(ViewIds.bankName).text = args.bankName
        val bankIconResolver = BankIconResolver()
        // If the icon lookup fails, the error is printed and the bank name stays without an icon;
        // a found icon is drawn to the right of the text.
        try {
            val drawable = bankIconResolver.resolveIcon(args.bankName)
            requireView().findViewById<NormalTextView>(ViewIds.bankName)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable.icon,
                    null
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requireView().findViewById<NormalTextView>(ViewIds.targetName).text =
            args.firstName + " " + args.lastName
        requireView().findViewById<NormalTextView>(ViewIds.amount).text = args.amount
        requireView().findViewById<NormalTextView>(ViewIds.description).text =
            args.description
        // The tracking number comes from this screen's own arguments; it has no counterpart in the
        // step-two direction built by step one.
        requireView().findViewById<NormalTextView>(ViewIds.traceNumber).text =
            args.trackingNumber

    }

    private fun setupViews() {
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
