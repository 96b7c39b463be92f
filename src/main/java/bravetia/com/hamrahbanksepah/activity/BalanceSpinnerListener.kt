/*
 * Reacts to the account spinner of a DirectChargeActivity by storing each selection on the
 * activity and then showing the money_account_price label with a balance, or hiding it. Position 0
 * counts as no account: it hides the label and gives selectedAccountTypeIndex -1, while position
 * 3, for example, gives 2.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class BalanceSpinnerListener(
    val activity: DirectChargeActivity,
    private val isSelectMoneyAccount: Boolean
) : AdapterView.OnItemSelectedListener {


    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, v: View?, position: Int, id: Long) {

        activity.selectedOriginPosition = position
        activity.selectedAccountTypeIndex = position - 1
        val balance = activity.findViewById<CTextView>(R.id.money_account_price)
        if (position != 0) {

            // With isSelectMoneyAccount, the balance is the accountIds entry at the same position,
            // with thousands separators added. Otherwise only a fixed "..." placeholder is shown.
            if (isSelectMoneyAccount) {
                balance.visibility = View.VISIBLE
                balance.text =
                    "${"موجودی:"}${StringUtil.addThousandsSeparators(activity.accountIds.get(
                        position
                    ))} ${"ریال"}"
            } else {

                balance.visibility = View.VISIBLE
                balance.text =
                    "${"موجودی:"} ${"..."} "

            }
        }

        if (position == 0) {
            balance.visibility =
                View.INVISIBLE
        }

    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }


}
