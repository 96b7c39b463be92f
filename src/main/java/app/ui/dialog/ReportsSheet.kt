/*
 * Bottom sheet offering an account report and a card report, with taps sent to the host through
 * ReportsSheetListener. The listener is taken from the context during onAttach, before
 * onCreateView builds the view and binds the two items.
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

class ReportsSheet : BottomSheetDialogFragment() {
    /**
     * Null until onAttach runs.
     */
    private var listener: ReportsSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ReportsSheetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.bottom_sheet_layout_reports, container, false)
        val accountReport = v.findViewById<CTextView>(R.id.account)
        val cardReport = v.findViewById<CTextView>(R.id.card)
        // The account item calls onDClicked and the card item calls onFClicked.
        accountReport.setOnClickListener { listener!!.onDClicked() }
        cardReport.setOnClickListener { listener!!.onFClicked() }
        return v
    }


    interface ReportsSheetListener {

        fun onDClicked()
        fun onFClicked()
    }

}
