/*
 * Tracks which source account is picked in the social-services account spinner and shows its
 * balance. Spinner position 0 is a placeholder, so sourceAccountIndex is position minus one and
 * the balance line is hidden for it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class SocialAccountSelectedListener(
    private val activity: SocialServicesActivity,
    private val showBalance :Boolean
) : AdapterView.OnItemSelectedListener {
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {

        activity.spinnerSelection = position

        // Example: position 3 gives sourceAccountIndex 2, and position 0 gives -1.
        activity.sourceAccountIndex = position - 1
        val moneyAccountPrice = activity.findViewById<CTextView>(R.id.money_account_price)
        when(position){
            0 ->{
                moneyAccountPrice.visibility = View.INVISIBLE
            }
            else ->{
                if(showBalance) {
                    moneyAccountPrice.visibility= View.VISIBLE

                    // The balance is read from originAccountIds at the raw spinner position and
                    // formatted by addThousandsSeparators with a currency suffix.
                    moneyAccountPrice.text =("موجودی:"+(StringUtil.addThousandsSeparators(activity.originAccountIds[position])+" ریال"))
                }
                else {
                    moneyAccountPrice.visibility= View.VISIBLE

                    // With showBalance false, the line stays visible but shows a placeholder
                    // instead of the amount.
                    moneyAccountPrice.text =("موجودی: ... ")
                }
            }
        }
    }


    override fun onNothingSelected(parentView: AdapterView<*>) {
    }
}
