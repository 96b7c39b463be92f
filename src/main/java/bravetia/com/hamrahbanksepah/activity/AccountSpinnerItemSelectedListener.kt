package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Spinner position 0 counts as no account chosen. Real entries start at 1.
 */
class AccountSpinnerItemSelectedListener(private val activity: AccountToSepahCardActivity, private val showBalance: Boolean) : AdapterView.OnItemSelectedListener {
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {

        activity.setPosition2(position)
        // The type index is shifted by one, so position 0 stores -1.
        activity.setIndex(position - 1)

        val balanceView = activity.findViewById<CTextView>(R.id.money_account_price)
        if (position != 0) {
            if (showBalance) {
                balanceView.visibility = View.VISIBLE
                // originAccountId is read by spinner position itself, not position - 1.
                balanceView.text = "موجودی:" + StringUtil.addThousandsSeparators(activity.originAccountId[position]) + " ریال"
            } else {
                balanceView.visibility = View.VISIBLE
                // Balances hidden: a placeholder is shown instead of the amount.
                balanceView.text = "موجودی: ... "
            }
        }
        if (position == 0)
            // INVISIBLE keeps the view's space, so the layout doesn't shift.
            balanceView.visibility = View.INVISIBLE
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

}
