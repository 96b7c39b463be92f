/*
 * Bottom sheet with three items bound to the list_of_deposits, receive_bank_account_number_shaba
 * and update_the_account_from_the_center views, each tap relayed to the host through
 * DepositaryServicesSheetListener. The host context is cast to the listener in onAttach, which
 * must succeed before onCreateView wires the handlers.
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

class DepositaryServicesSheet : BottomSheetDialogFragment() {

    private var listener: DepositaryServicesSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as DepositaryServicesSheetListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_depositary_services, container, false)
        val list = v.findViewById<CTextView>(R.id.list_of_deposits)
        val receive = v.findViewById<CTextView>(R.id.receive_bank_account_number_shaba)
        val update = v.findViewById<CTextView>(R.id.update_the_account_from_the_center)
        // Each view maps to exactly one callback: list to onDeposits, receive to onReceive and
        // update to onUpdate.
        list.setOnClickListener { listener!!.onDeposits() }
        receive.setOnClickListener { listener!!.onReceive() }
        update.setOnClickListener { listener!!.onUpdate() }


        return v
    }

    interface DepositaryServicesSheetListener {

        fun onDeposits()
        fun onReceive()

        fun onUpdate()

    }

}
