/*
 * Bottom sheet with two facility items, one for the facility list and one for paying installments,
 * each tap sent to the host through FacilitySheetListener. The host context is cast to the
 * listener when the fragment attaches, and the view inflated in onCreateView routes taps to it.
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

class FacilitySheet : BottomSheetDialogFragment() {
    /**
     * Set in onAttach; the click handlers assert it is non-null.
     */
    private var listener: FacilitySheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as FacilitySheetListener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_facility, container, false)
        val facilityListItem = v.findViewById<CTextView>(R.id.listOfFacilities)
        val payInstallmentsItem = v.findViewById<CTextView>(R.id.payYourInstallments)
        // listOfFacilities maps to onFacilityOneClicked and payYourInstallments maps to
        // onFacilityTwoClicked.
        facilityListItem.setOnClickListener { listener!!.onFacilityOneClicked() }
        payInstallmentsItem.setOnClickListener { listener!!.onFacilityTwoClicked() }


        return v
    }

    interface FacilitySheetListener {

        fun onFacilityOneClicked()
        fun onFacilityTwoClicked()
    }

}
