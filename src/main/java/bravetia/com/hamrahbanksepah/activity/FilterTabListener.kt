/*
 * Switches EditMyCardsActivity's content area between three card-list fragments as the tab strip
 * selection changes. Each tab clears the filter text, sets a matching search hint and shows or
 * hides the add button. It then replaces whatever sits in R.id.content with a new fragment that
 * reports back to the activity. An index outside 0 to 2 only clears the filter.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.ViewIds
import app.account.callback.AddDestinationCardFragment
import app.account.callback.AddDestinationShetabCardFragment
import app.account.callback.CardListFragment
import com.gigamole.navigationtabstrip.NavigationTabStrip
import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R

internal class FilterTabListener(private val activity: EditMyCardsActivity) :
    NavigationTabStrip.OnTabStripSelectedIndexListener {

    override fun onStartTabSelected(title: String, index: Int) {

        (activity.findViewById<View>(ViewIds.filterEdittext) as CEditText).setText("")
        // Tab 0 hides the add button and uses its own hint; tabs 1 and 2 share a hint and show the
        // add button.
        when (index) {
            0 -> {
                (activity.findViewById<View>(ViewIds.filterEdittext) as CEditText).setHint(R.string.search_account_hint2)
                (activity.findViewById<View>(ViewIds.add) as AppCompatImageView).visibility = View.GONE
                val fra = CardListFragment()
                // The activity is set as the listener on each fragment, so selections made in the
                // list flow back to it.
                fra.setListener(activity)
                val transaction = activity.supportFragmentManager.beginTransaction()
                // replace drops the previous fragment, so each tab switch builds a fresh one
                // instead of reusing its state. commit is asynchronous and takes effect on a later
                // main-thread pass.
                transaction.replace(R.id.content, fra)
                transaction.commit()

            }
            1 -> {
                (activity.findViewById<View>(ViewIds.filterEdittext) as CEditText).setHint(R.string.search_account_hint)
                (activity.findViewById<View>(ViewIds.add) as AppCompatImageView).visibility = View.VISIBLE
                val cardListFragment = AddDestinationCardFragment()
                cardListFragment.setListener(activity)
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content, cardListFragment)
                transaction.commit()
            }
            2 -> {
                (activity.findViewById<View>(ViewIds.filterEdittext) as CEditText).setHint(R.string.search_account_hint)
                (activity.findViewById<View>(ViewIds.add) as AppCompatImageView).visibility = View.VISIBLE
                val fra2 = AddDestinationShetabCardFragment()
                fra2.setListener(activity)
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content, fra2)
                transaction.commit()
            }
        }
    }

    /**
     * Only the start of a selection is handled; the end callback is left empty.
     */
    override fun onEndTabSelected(title: String, index: Int) {
    }
}
