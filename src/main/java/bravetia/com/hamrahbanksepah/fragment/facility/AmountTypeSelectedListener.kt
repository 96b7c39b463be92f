/*
 * Fills the amount field when an installment-payment type is chosen in the fragment's spinner.
 * Position 1 writes the contract's full outstanding sum, position 2 clears the field, and any
 * other position resets the fragment's selectedAccountNumber marker. Before the programmatic
 * setText, the fragment's two text watchers are detached, and they are reattached afterwards, so
 * they do not react to the value written here.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.view.View
import android.widget.AdapterView
import app.ViewIds
import app.res.ItemSelectedAdapter
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AmountTypeSelectedListener (private val fragment : PayMyInstramentsFragment): ItemSelectedAdapter() {
    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        super.onItemSelected(p0, p1, p2, p3)
        when (p2) {
            // Position 1 adds principal, profit and delay penalty as Long values, e.g. 1000000 +
            // 50000 + 2000 = 1052000, then passes the digits through addThousandsSeparators. A
            // null in any of the three amounts throws at its !!.
            1 -> {
                (fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText)
                        .removeTextChangedListener(fragment.numberTextWatcherForThousand)
                (fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText)
                        .removeTextChangedListener(fragment.removableTextWatcher)
                // "current" records that the amount was taken from the contract rather than typed
                // in.
                fragment.selectedAccountNumber = "current"
                (fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText).setText(
                        StringUtil.addThousandsSeparators(
                                (
                                        (fragment.loanInfoResponse.contractInfo!!.principalAmount!!
                                                .toLong() +
                                                fragment.loanInfoResponse.contractInfo!!.profitAmount!!.toLong()) +
                                                fragment.loanInfoResponse.contractInfo!!.delayPenaltyAmount!!.toLong())
                                        .toString()
                        ))
                (fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText?)!!
                        .addTextChangedListener(fragment.numberTextWatcherForThousand)
                (fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText?)!!
                        .addTextChangedListener(fragment.removableTextWatcher)
            }
            // Position 2 empties the field while both watchers stay attached, so they see this
            // change.
            2 -> {
                if (fragment.selectedAccountNumber == "other") {

                }
                (fragment.requireView().findViewById<View>(ViewIds.amount) as CEditText).setText("")
            }

            else -> {
                // Position 0, and any position beyond 2, clears the marker without touching the
                // field.
                fragment.selectedAccountNumber = ""
            }
        }
    }

}
