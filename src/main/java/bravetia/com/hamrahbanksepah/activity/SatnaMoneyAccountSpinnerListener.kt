/*
 * Updates SatnaMoneyTransferActivity when a spinner row is chosen: it stores the chosen position
 * and shows or hides the balance line for that row.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class SatnaMoneyAccountSpinnerListener(val activity: SatnaMoneyTransferActivity, val showBalance: Boolean) : AdapterView.OnItemSelectedListener {
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, row: Long) {
        activity.selectedAccountIndex = pos
        // Accounts start at position 1, so the source index is one less; for example, pos 3 gives
        // 2 and pos 0 gives -1.
        activity.sourceAccountIndex = pos - 1

        val textView: TextView = activity.findViewById<View>(R.id.money_account_price) as CTextView

        if (pos != 0) {
            if (showBalance) {
                textView.visibility = View.VISIBLE
                // accountSpinnerValues is read at pos, not pos - 1, so it has one entry per
                // spinner row, including row 0.
                textView.text = "موجودی:" + StringUtil.addThousandsSeparators(activity.accountSpinnerValues[pos]) + " ریال"

            } else {
                textView.visibility = View.VISIBLE
                // When showBalance is false, the line is shown with a placeholder instead of the
                // amount.
                textView.text = "موجودی: ... "
            }
        }

        if (pos == 0) {
            // Row 0 has no balance to show, so the line is hidden.
            textView.visibility = View.INVISIBLE
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }
}
