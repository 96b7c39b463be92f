/*
 * Bottom sheet with a bill payment item and a social security item, forwarding taps to the host
 * through OrganizationPaymentSheetListener. onAttach requires the host context to implement the
 * listener and stores it; onCreateView inflates the layout and attaches one click handler per
 * item.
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

class OrganizationPaymentSheet : BottomSheetDialogFragment() {


    private var listener: OrganizationPaymentSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OrganizationPaymentSheetListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_o_payment, container, false)
        val payingBill = v.findViewById<CTextView>(R.id.paying_the_bill)
        val socialSecurity = v.findViewById<CTextView>(R.id.organizations_social_security)
        // paying_the_bill triggers onTenClicked and organizations_social_security triggers
        // onElevenClicked.
        payingBill.setOnClickListener { listener!!.onTenClicked() }
        socialSecurity.setOnClickListener { listener!!.onElevenClicked() }


        return v
    }

    /**
     * Both callbacks take no arguments.
     */
    interface OrganizationPaymentSheetListener {
        fun onTenClicked()
        fun onElevenClicked()
    }

}
