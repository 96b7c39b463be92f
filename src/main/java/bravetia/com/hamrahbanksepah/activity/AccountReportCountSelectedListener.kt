package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

/**
 * The transaction-count spinner of the account report's number dialog. A selection needs no action
 * here: AccountReportSpinnerClickListener reads the selected position on confirm.
 */
internal class AccountReportCountSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
