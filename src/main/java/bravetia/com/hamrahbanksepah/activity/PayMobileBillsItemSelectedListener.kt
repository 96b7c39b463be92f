/*
 * Spinner listener that stores the chosen account position and shows that account's balance with
 * thousands separators, hiding the balance for the first entry.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayMobileBillsItemSelectedListener(private val host: AccountListCallback) : AdapterView.OnItemSelectedListener {

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        host.activity.selectedPosition = position
        val moneyAccountPrice = host.activity.findViewById<CTextView>(R.id.money_account_price)
        if (position != 0)
            moneyAccountPrice.visibility = View.VISIBLE
        // The text is set for every position, including 0, with visibility decided around it;
        // accountOwners[position] must be a String or the cast throws.
        moneyAccountPrice!!.text = "موجودی:" + StringUtil.addThousandsSeparators(host.activity.accountOwners[position] as String) + " ریال"
        if (position == 0)
            moneyAccountPrice.visibility = View.INVISIBLE
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

}
