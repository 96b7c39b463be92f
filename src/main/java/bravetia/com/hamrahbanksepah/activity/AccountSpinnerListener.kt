/*
 * Handles picks in the charge screen's account spinner by passing the position to the activity and
 * updating the balance label. Row 0 carries no account and hides the label; any other row shows
 * either the formatted balance or a dotted placeholder, as chosen by showBalance.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class AccountSpinnerListener(
    private val activity: NormalChargeActivity,
    private val showBalance: Boolean
) : AdapterView.OnItemSelectedListener {
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.setOriginAccountPosition(position)
        // Row 0 is not an account, so row 3 gives index 2 and row 0 gives -1.
        activity.accountTypeIndex = position - 1
        val financeTextView = activity.findViewById<CTextView>(R.id.money_account_price)
        if (position != 0) {
            if (showBalance) {
                financeTextView.visibility = View.VISIBLE
                financeTextView.text =
                    "موجودی:" + StringUtil.addThousandsSeparators(
                        activity.accountIds[position]
                    ) + " ریال"
            } else {
                financeTextView.visibility = View.VISIBLE
                financeTextView.text = "موجودی: ... "
            }
        }
        if (position == 0) {

            // INVISIBLE hides the label but keeps its space in the layout.
            financeTextView.visibility = View.INVISIBLE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

}
