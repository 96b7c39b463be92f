/*
 * Handles selections in the source-account spinner of
 * AccountToAccountMoneyTransferSepahCentralizedActivity by storing the position in the activity
 * and showing or hiding the money_account_price balance label, with position 0 treated as no
 * account chosen.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.bravetia.customuicomponent.views.CTextView

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class MoneyAccountSpinnerListener (private val activity: AccountToAccountMoneyTransferSepahCentralizedActivity, private val showBalance: Boolean) : AdapterView.OnItemSelectedListener {

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.selectedIndex = position


        // The index is shifted by one for the leading entry, so position 3 gives sourceIndex 2 and
        // position 0 gives -1.
        activity.sourceIndex = position - 1

        val moneyPriceText : TextView = activity.findViewById<CTextView>(R.id.money_account_price)


        if (position != 0) {
            if(showBalance) {

                moneyPriceText.visibility = View.VISIBLE
                // spinnerValues[position] must be a String holding the balance, or the cast
                // throws.
                moneyPriceText.text ="موجودی:" +StringUtil.addThousandsSeparators(activity.spinnerValues[position] as String)  + " ریال"
            }
            else{

                moneyPriceText.visibility = View.VISIBLE
                moneyPriceText.text = "موجودی: ... "

            }
        }
        if (position == 0) {
            moneyPriceText.visibility = View.INVISIBLE
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
