/*
 * Reacts to a choice in the second installment-payment step's spinner. Every selection first
 * empties the confirmation password field. Position 1 shows the loading dialog and sends a
 * confirmation SMS for the premium amount with its commas removed. Position 2 passes an empty
 * value to the same dialog listener.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.ViewIds
import app.res.ItemSelectedAdapter
import bravetia.com.hamrahbanksepah.utils.StringUtil

class ConfirmTypeSelectedListener(private val fragment: PayMyInstarmentByAccountFragmentStepTwo) :
    ItemSelectedAdapter() {

    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
        super.onItemSelected(p0, p1, position, p3)
        fragment.requireView().findViewById<CEditText>(ViewIds.confirmPass)!!.setText("")

        // Position 0, and any position above 2, does nothing beyond emptying the field.
        when (position) {
            1 -> {
                fragment.showDialog.onValueSelected(" show_loading")
                fragment.sendConfirmSmsViewModel.sendConfirmSms(
                    StringUtil.removeCommas(
                        fragment.requireView().findViewById<CTextView>(ViewIds.premiumAmount)!!.text.toString()
                    )
                )
            }
            2 -> fragment.showDialog.onValueSelected("")
        }
    }
}
