package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import account.dialogs.AccountEditFragment
import account.dialogs.DestinationAccountFragment
import account.dialogs.EditOtherBankAccountFragment
import app.ViewIds
import bravetia.com.hamrahbanksepah.R
import com.bravetia.customuicomponent.views.CEditText
import com.gigamole.navigationtabstrip.NavigationTabStrip

/**
 * The account tabs: the user's own accounts, the saved destination accounts of this bank and those
 * of other banks. Each selection clears the filter, sets its hint and the add button, and puts a new
 * fragment, with the activity as its listener, into R.id.content.
 */
internal class EditMyAccountsTabListener(private val activity: EditMyAccountsActivity) :
    NavigationTabStrip.OnTabStripSelectedIndexListener {

    override fun onStartTabSelected(title: String, index: Int) {
        val filter = activity.findViewById<CEditText>(ViewIds.filterEdittext)
        val add = activity.findViewById<AppCompatImageView>(ViewIds.add)
        filter.setText("")
        val fragment = when (index) {
            0 -> AccountEditFragment().apply { setListener(activity) }
            1 -> DestinationAccountFragment().apply { setListener(activity) }
            2 -> EditOtherBankAccountFragment().apply { setDestinationListener(activity) }
            else -> return
        }
        filter.setHint(if (index == 0) R.string.search_account_hint2 else R.string.search_account_hint)
        add.visibility = if (index == 0) View.GONE else View.VISIBLE
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun onEndTabSelected(title: String, index: Int) {
    }
}
