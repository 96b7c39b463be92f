/*
 * Bottom sheet with an easy pay item and an easy get item whose taps go to the host through
 * EasyPaySheetListener. onAttach casts and stores the host context first, and onCreateView then
 * binds each item to one callback.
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

class EasyPaySheet : BottomSheetDialogFragment() {
    private var listener: EasyPaySheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as EasyPaySheetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_easy_pay, container, false)
        val easyPayItem = v.findViewById<CTextView>(R.id.easy_pay)
        val easyReceiveItem = v.findViewById<CTextView>(R.id.easy_get)
        // The pay item calls onKClicked and the receive item calls onJClicked; swapping these
        // changes which host action runs.
        easyPayItem.setOnClickListener { listener!!.onKClicked() }
        easyReceiveItem.setOnClickListener { listener!!.onJClicked() }


        return v
    }

    interface EasyPaySheetListener {

        fun onKClicked()
        fun onJClicked()
    }

}
