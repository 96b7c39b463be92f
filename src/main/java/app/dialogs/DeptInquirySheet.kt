/*
 * Shows a bottom sheet offering two amounts, end and between, with thousands separators, plus a
 * cancel row. Each amount and its row have a click handler that reports end, between or cancel to
 * mlistener and dismisses the sheet. Before the view is first created, the caller must set
 * mlistener and both values through the setters. On re-creation, the values come back from the
 * saved bundle and the listener is taken from parentFragment.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class DeptInquirySheet : BottomSheetDialogFragment() {

    /**
     * The showing code sets this on first display. After a restore it is the parent fragment, and
     * the cast throws if that fragment does not implement OnInquiryListener.
     */
    lateinit var mlistener: OnInquiryListener
    private lateinit var endValue: String
    private lateinit var betweenValue: String

    fun setBetweenValue(between: String) {
        betweenValue = between
    }

    fun setEndValue(end: String) {
        endValue = end
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.sepahyar_bottom_sheet_dept_inquiry, container, false)
        // restored by the fragment manager: the amounts and the listener come back from the saved
        // state and from the fragment that showed it
        if (savedInstanceState != null) {
            endValue = savedInstanceState.getString("endValue")!!
            betweenValue = savedInstanceState.getString("betweenValue")!!
            mlistener = parentFragment as OnInquiryListener
        }

        val linEnd: LinearLayout = v.findViewById(R.id.linEnd)
        val linBetween: LinearLayout = v.findViewById(R.id.linBetween)

        val endAmount: TextView = v.findViewById(R.id.endAmount)
        val betweenAmount: TextView = v.findViewById(R.id.betweenAmount)

        endAmount.text = StringUtil.addThousandsSeparators(endValue) + ""
        betweenAmount.text = StringUtil.addThousandsSeparators(betweenValue) + ""

        linEnd.setOnClickListener(EndLabelClick(this))
        endAmount.setOnClickListener(EndAmountClick(this))
        linBetween.setOnClickListener(BetweenLabelClick(this))
        betweenAmount.setOnClickListener(BetweenAmountClick(this))
        (v.findViewById<View>(R.id.cancel) as TextView).setOnClickListener(InquiryCancelClick(this))

        return v
    }

    /**
     * Saving both values here is what lets onCreateView read them back with !! after a restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("endValue", endValue)
        outState.putString("betweenValue", betweenValue)
    }

    interface OnInquiryListener {
        fun onOptionSelected(option: String)
    }
}
