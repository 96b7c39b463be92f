/*
 * Moves a contract when its favorite control is tapped: the contract at the clicked position flips
 * its active flag and goes to the front if it became active, or to the end if it became inactive.
 * The same mutated list then goes to the callback and the list redraws.
 */
package app.res

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.contract.Contract

internal class FavoriteClickListener(private val adapter: InstrumentsListAdapter, private val item: Contract, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {

        // For [A,B,C] with B at position 1, inactive B gives [B,A,C] and active B gives [A,C,B].
        if (item.active) {

            var contract = adapter.getRequestItems()[position]
            adapter.getRequestItems().removeAt(position)
            contract.active = false
            adapter.getRequestItems().add(contract)
            adapter.getCallback().onItemsLoaded(adapter.getRequestItems())
        } else {
            var contract = adapter.getRequestItems()[position]
            adapter.getRequestItems().removeAt(position)
            contract.active = true
            adapter.getRequestItems().add(0, contract)
            adapter.getCallback().onItemsLoaded(adapter.getRequestItems())
        }
        adapter.notifyDataSetChanged()
    }
}
