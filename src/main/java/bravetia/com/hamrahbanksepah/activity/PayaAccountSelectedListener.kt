/*
 * Tracks the source account spinner: it stores the chosen position on the activity and shows or
 * hides the balance label. Position 0 hides the label; other positions show the balance or a
 * placeholder, depending on showBalance.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayaAccountSelectedListener(private val activity: PayaMoneyTransferActivity,
                                  private val showBalance: Boolean ) : AdapterView.OnItemSelectedListener{


    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.selectedAccountIndex = position
        // Shifted by one to skip position 0, so position 3 gives index 2.
        activity.sourceAccountIndex = position -1
        val priceTextView = activity.findViewById<CTextView>(R.id.money_account_price)
        if (position != 0) {
            if (showBalance){
                priceTextView.visibility = View.VISIBLE
                // accountCreditLimits is read at the spinner position, not the shifted index, so
                // it needs an entry at 0.
                priceTextView.text = "موجودی:" + StringUtil.addThousandsSeparators(activity.accountCreditLimits[position]) + " ریال"
            }else{
                priceTextView.visibility = View.VISIBLE
                priceTextView.text = "موجودی: ... "
            }
        }

        if (position == 0) {
            priceTextView.visibility = View.INVISIBLE
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
