package bravetia.com.hamrahbanksepah.activity

import android.view.View
import account.dialogs.AccountEditFragment
import account.dialogs.DestinationAccountFragment
import account.dialogs.EditOtherBankAccountFragment
import com.gigamole.navigationtabstrip.NavigationTabStrip
import kotlinx.android.synthetic.main.activity_edit_my_accounts.*
import bravetia.com.hamrahbanksepah.R

/**
 * The accounts screen's tabs, as FilterTabListener does for the cards screen: each selection clears
 * the filter text and puts a new fragment in R.id.content; tab 0 (my accounts) hides the add button.
 */
internal class EditMyAccountsTabListener(private val activity: EditMyAccountsActivity) :
    NavigationTabStrip.OnTabStripSelectedIndexListener {

    override fun onStartTabSelected(title: String, index: Int) {
        activity.filterEdittext.setText("")
        val fragment = when (index) {
            0 -> AccountEditFragment().also { it.setListener(activity) }
            1 -> DestinationAccountFragment().also { it.setListener(activity) }
            2 -> EditOtherBankAccountFragment()
            else -> return
        }
        activity.filterEdittext.setHint(if (index == 0) R.string.search_account_hint2 else R.string.search_account_hint)
        activity.add.visibility = if (index == 0) View.GONE else View.VISIBLE
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun onEndTabSelected(title: String, index: Int) {
    }
}
