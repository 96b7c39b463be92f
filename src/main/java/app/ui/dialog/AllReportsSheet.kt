/*
 * Bottom sheet listing four report items, each tap passed to the host context through
 * AllReportsSheetListener. The host is cast and stored on attach, before onCreateView wires the
 * views, so the host must implement the interface or attaching fails with ClassCastException.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R

class AllReportsSheet : BottomSheetDialogFragment() {

    private var listener: AllReportsSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as AllReportsSheetListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_all_reports, container, false)
        val charges = v.findViewById<CTextView>(R.id.charges)
        val bills = v.findViewById<CTextView>(R.id.bills)
        val billState = v.findViewById<CTextView>(R.id.bill_state)
        val operations = v.findViewById<CTextView>(R.id.operations)
        // The mapping is fixed per view: charges calls onTwelveClicked, bills calls
        // onThirteenClicked, bill_state calls onFourteenClicked and operations calls
        // onFifteenClicked.
        charges.setOnClickListener { listener!!.onTwelveClicked() }
        bills.setOnClickListener { listener!!.onThirteenClicked() }
        billState.setOnClickListener { listener!!.onFourteenClicked() }
        operations.setOnClickListener { listener!!.onFifteenClicked() }


        return v
    }

    /**
     * Implemented by the host; no method carries data, so the host learns only which item was
     * tapped.
     */
    interface AllReportsSheetListener {
        fun onTwelveClicked()
        fun onThirteenClicked()
        fun onFourteenClicked()
        fun onFifteenClicked()

    }

}
