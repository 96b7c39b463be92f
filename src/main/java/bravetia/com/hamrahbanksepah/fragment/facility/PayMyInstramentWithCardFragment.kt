/*
 * Shows a read-only summary of an instalment paid by card, filling three text views from
 * navigation arguments. The host activity is cast to its callback interfaces in onAttach. The
 * views are filled in onViewCreated, once the layout exists.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayMyInstramentWithCardFragment : Fragment() {

    private val args by navArgs<PayMyInstramentWithCardFragmentArgs>()

    private lateinit var showDialog: StringCallback

    private lateinit var toolbarInterface: ToolbarInterface

    /**
     * Attach fails with a ClassCastException unless the host activity implements both
     * StringCallback and ToolbarInterface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.showDialog = activity as StringCallback
            this.toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement ShowDialogInterface")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_my_instrament_with_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "payTwo")

        // view!! holds here because setupViews runs only from onViewCreated, after onCreateView
        // has returned the inflated layout.
        view!!.findViewById<CTextView>(ViewIds.contractNumber).text = (args.contractNumber)
        // Only the amount is reformatted with thousands separators; the contract and account
        // numbers are shown exactly as passed.
        view!!.findViewById<CTextView>(ViewIds.premiumAmount).text = (StringUtil.addThousandsSeparators(args.amount))
        view!!.findViewById<CTextView>(ViewIds.accountNumber).text = (args.accountNumber)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
