/*
 * Shows the receipt for one sold charge passed in through navigation arguments, filling the
 * layout's text views from its fields once the view exists. onAttach binds the host activity as
 * the toolbar and share callbacks, and onCreateView inflates the layout. onViewCreated then binds
 * the details, wires the share and back-to-first-page click handlers, and sets the toolbar.
 * Binding has to follow inflation because every lookup goes through requireView, which throws
 * until onCreateView has returned a view.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.OperatorType
import bravetia.com.hamrahbanksepah.sepahyar.customview.ChargeTextView
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil

class ChargeReportFragmentStepThree : BaseFragment() {

    /**
     * Read lazily from the fragment's arguments; the sold charge is the one the list step passes
     * to actionStartStepThree when a row is clicked.
     */
    internal val args: ChargeReportFragmentStepThreeArgs by navArgs()

    /**
     * Assigned in onAttach, so reading it before the fragment is attached throws an
     * uninitialized-property exception.
     */
    internal lateinit var toolbarInterface: ToolbarInterface
    internal lateinit var shareInterface: ShareInterface

    @SuppressLint("SetTextI18n")
    private fun bindChargeDetails() {

        requireView().findViewById<ChargeTextView>(ViewIds.code)
            .apply {
                setActivity(requireActivity())
                setCode(args.soldCharge.chargeCode)
                // The operator is chosen by substring match of the description against localized
                // resource strings, and the first match wins. A description containing both the
                // Irancell and Rightel strings yields IRANCELL, and one matching none of the four
                // falls back to HAMRAHEAVAL.
                val operatorType: OperatorType =
                        when {
                            args.soldCharge.operatorTypeDesc.contains(getString(R.string.sephyar_hamrahaval_contain)) -> {
                                OperatorType.HAMRAHEAVAL
                            }
                            args.soldCharge.operatorTypeDesc.contains(getString(R.string.sephyar_irancell_contain)) -> {
                                OperatorType.IRANCELL
                            }
                            args.soldCharge.operatorTypeDesc.contains(getString(R.string.sephyar_rightel_contain)) -> {
                                OperatorType.RIGHTEL
                            }
                            args.soldCharge.operatorTypeDesc.contains(getString(R.string.sephyar_talia_contain)) -> {
                                OperatorType.TALIYA
                            }
                            else -> {
                                OperatorType.HAMRAHEAVAL
                            }
                        }
                setOperator(operatorType.toString())
            }
        requireView().findViewById<NormalTextView>(ViewIds.date)
            .run {
                // Time comes first, then a single space, then the compact date, each formatted
                // separately from the string form of its sale field.
                val dateSection = StringUtil.formatTime(args.soldCharge.timeSale.toString()) + " " + StringUtil.formatCompactDate(args.soldCharge.dateSale.toString())
                text = dateSection
            }
        requireView().findViewById<ChargeTextView>(ViewIds.code)
            .text = args.soldCharge.chargeCode

        requireView().findViewById<NormalTextView>(ViewIds.port)
            .text = args.soldCharge.gateTypeDesc
        requireView().findViewById<NormalTextView>(ViewIds.serialNumber)
            .text = args.soldCharge.serialNum
        // The raw amount gets thousands separators, and then a fixed suffix string with a space on
        // each side is appended.
        requireView().findViewById<NormalTextView>(ViewIds.amount)
            .text = StringUtil.addThousandsSeparators(args.soldCharge.amount.toString()) + " \u0631\u06cc\u0627\u0644 "
        requireView().findViewById<NormalTextView>(ViewIds.docNumber)
            .text = args.soldCharge.traceNumber.toString()
        requireView().findViewById<NormalTextView>(ViewIds.type)
            .text = args.soldCharge.operatorTypeDesc
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both interfaces. If either cast fails, a new
        // ClassCastException is thrown whose message includes the activity's string form.
        try {
            toolbarInterface = activity as ToolbarInterface
            shareInterface = activity as ShareInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }


    /**
     * Passing false for attachToRoot leaves attaching to the fragment machinery; the container
     * only supplies layout parameters.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_charge_report_fragment_step_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first in this method, after the view exists and before the listeners and toolbar
        // are set up.
        bindChargeDetails()
        requireView().findViewById<ImageView>(ViewIds.share)
            .setOnClickListener(ReceiptTextClickListener(this))
        val title = getString(R.string.sepahyar_seciept)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "charge_report_three")

        requireView().findViewById<Button>(ViewIds.backToFirstPage)
            .setOnClickListener(ReceiptDoneClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
