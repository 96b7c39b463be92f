/*
 * Bottom sheet offering two text items whose taps are forwarded to the hosting context. onAttach
 * casts that context to the nested listener interface and keeps it, and onCreateView wires each
 * item to one callback, so attachment always precedes any tap.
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

class AccountsBalanceSheet : BottomSheetDialogFragment() {

    private var listener: AccountsBalanceSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Casting to the nullable type still throws ClassCastException when the host context is
        // non-null but does not implement the listener.
        listener = context as AccountsBalanceSheetListener?


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout, container, false)
        val balance = v.findViewById<CTextView>(R.id.all_accounts_balance_title)
        val card = v.findViewById<CTextView>(R.id.origin_card)
        balance.setOnClickListener { listener!!.onAllAccountsBalanceRequest() }
        card.setOnClickListener { listener!!.onOriginCardRequest() }


        return v
    }

    interface AccountsBalanceSheetListener {

        fun onAllAccountsBalanceRequest()
        fun onOriginCardRequest()
    }

}
