/*
 * Bottom sheet with two charge options that report taps to the host through ChargeSheetListener.
 * The host context is cast to the listener on attach, and onCreateView binds each option to a
 * callback.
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

class ChargeSheet : BottomSheetDialogFragment() {
    private var listener: ChargeSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ChargeSheetListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_charge, container, false)
        val direct = v.findViewById<CTextView>(R.id.direct)

        val normal = v.findViewById<CTextView>(R.id.normal)
        // The normal item calls onCharge3Clicked, while the direct item, bound below, calls
        // onCharge4Clicked.
        normal.setOnClickListener {
            listener!!.onCharge3Clicked()
        }
        direct.setOnClickListener { listener!!.onCharge4Clicked() }
        return v
    }


    /**
     * Both callbacks take no arguments and return nothing.
     */
    interface ChargeSheetListener {
        fun onCharge3Clicked()

        fun onCharge4Clicked()

    }

}
