/*
 * Shows the receipt of a bill payment from values passed in as navigation arguments. onAttach
 * takes the host activity as both ToolbarInterface and ShareInterface. onViewCreated copies each
 * argument into its text view, sets the toolbar, and wires the share icon and the
 * back-to-first-page button. The companion exposes the arguments and both interfaces to the
 * listener classes.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class BillInfoFragmentStepTwo : Fragment() {

    /**
     * Builds BillInfoFragmentStepTwoArgs from the fragment's arguments bundle on first access and
     * caches it, so the repeated getArgs() calls in bindBillDetails read the bundle once. A
     * fragment opened without arguments throws IllegalStateException at that first access.
     */
    private val navArgsLazy = NavArgsLazy(BillInfoFragmentStepTwoArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private lateinit var toolbarInterface: ToolbarInterface

    /**
     * Public and lateinit, so reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareInterface: ShareInterface

    // Entry points used by the click listeners
    companion object {
        @JvmStatic
        fun getArgsFor(fragment: BillInfoFragmentStepTwo) = fragment.getArgs()

        @JvmStatic
        fun getToolbarInterface(fragment: BillInfoFragmentStepTwo) = fragment.toolbarInterface

        @JvmStatic
        fun getShareInterface(fragment: BillInfoFragmentStepTwo) = fragment.shareInterface
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
            // Both casts sit in one try, so a host missing either interface fails at attach with
            // the same message.
            shareInterface = activity as ShareInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bill_info_fragment_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Runs before the listeners are attached, so the receipt is filled in by the time the
        // share icon can be tapped.
        bindBillDetails()


        requireView().findViewById<ImageView>(ViewIds.share).setOnClickListener(ReceiptShareClickListener(this))


        val title = getString(R.string.sepahyar_seciept)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "hide")

        requireView().findViewById<Button>(ViewIds.backToFirstPage).setOnClickListener(ReturnToMainClickListener(this))

    }

    private fun bindBillDetails() {
        // Each value is shown exactly as received, with no formatting of the date or the amount.
        requireView().findViewById<NormalTextView>(ViewIds.date).text = getArgs().time
        requireView().findViewById<NormalTextView>(ViewIds.billId).text = getArgs().billId
        requireView().findViewById<NormalTextView>(ViewIds.payId).text = getArgs().payId
        requireView().findViewById<NormalTextView>(ViewIds.amount).text = getArgs().amount
        requireView().findViewById<NormalTextView>(ViewIds.billType).text = getArgs().type
        requireView().findViewById<NormalTextView>(ViewIds.port).text = getArgs().gateTypeDesc
        requireView().findViewById<NormalTextView>(ViewIds.traceNumber).text = getArgs().traceNumber
        requireView().findViewById<NormalTextView>(ViewIds.docNumber).text = getArgs().docNumber


    }

    private fun getArgs() = navArgsLazy.value

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
