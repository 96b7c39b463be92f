/*
 * Updates the remaining-balance label when an account or card is chosen, and records the selection
 * for the pay button. For any position but 0, the label is shown with either the formatted balance
 * from the fragment's accountIds or a " ... " text, depending on showAmount. Position 0 hides the
 * label.
 */
package bravetia.com.hamrahbanksepah.fragment.facility

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import app.ViewIds
import app.res.ItemSelectedAdapter
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class RemainAmountSelectedListener( private val fragment: PayMyInstramentsFragment,   private val showAmount : Boolean) : ItemSelectedAdapter() {

    @SuppressLint("")
    override fun onItemSelected(
        p0: AdapterView<*>?,
        p1: View?,
        p2: Int,
        p3: Long
    ) {
        super.onItemSelected(p0, p1, p2, p3)
        // The stored value is the spinner position minus one; for example, position 3 stores 2,
        // and PaySubmitClickListener uses it to index accountTitles. Position 0 stores -1.
        fragment.lastSelectedSpinner = p2-1
        if(p2!=0) {
            // With showAmount, the label is the reamin2 string, then accountIds at the raw
            // position p2 with separators, then the rial string. Without it, the label is reamin2
            // followed by " ... ".
            if(showAmount) {
                (fragment.requireView().findViewById<View>(ViewIds.remain) as CTextView).visibility = View.VISIBLE
                (fragment.requireView().findViewById<View>(ViewIds.remain) as CTextView?)!!.text = fragment.getString(
                                                                        R.string.reamin2
                                                                ) + StringUtil.addThousandsSeparators(
                                                                        fragment.accountIds.get(p2)
                                                                ) + fragment.getString(
                                                                        R.string.rial
                                                                )
            }
            else {
                (fragment.requireView().findViewById<View>(ViewIds.remain) as CTextView).visibility =
                    View.VISIBLE
                (fragment.requireView().findViewById<View>(ViewIds.remain) as CTextView?)!!.text =
                        fragment.getString(R.string.reamin2) + " ... "
            }
        }
        // INVISIBLE keeps the label's space in the layout, so other views do not shift when the
        // selection returns to 0.
        if(p2==0)
            (fragment.requireView().findViewById<View>(ViewIds.remain) as CTextView).visibility  = View.INVISIBLE

    }
}
