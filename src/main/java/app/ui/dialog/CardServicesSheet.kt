/*
 * Bottom sheet with a card list item and a card update item, each tap forwarded without arguments
 * to the host that implements CardServicesSheetListener. The listener is taken from the context in
 * onAttach, which runs before onCreateView, so the non-null assertions in the click handlers hold
 * once the sheet is shown.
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

class CardServicesSheet : BottomSheetDialogFragment() {
    /**
     * Null until attachment; set only in onAttach.
     */
    private var listener: CardServicesSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as CardServicesSheetListener
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.bottom_sheet_layout_card_services, container, false)
        val list = v.findViewById<CTextView>(R.id.list_of_cards)
        val update = v.findViewById<CTextView>(R.id.update_the_card_from_the_center)
        list.setOnClickListener { listener!!.onCardsClicked() }
        update.setOnClickListener { listener!!.onUpdateClicked() }


        return v
    }

    interface CardServicesSheetListener {

        fun onCardsClicked()
        fun onUpdateClicked()
    }

}
