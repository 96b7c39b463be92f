/*
 * Removes the clicked row from the list that the adapter's callback receives, then redraws.
 */
package app.res

import android.view.View

internal class ItemRemoveClickListener(private val adapter: InstrumentsListAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Drops every item that shares the clicked contractNumber; the adapter's own list is not
        // edited here.
        adapter.getCallback().onItemsLoaded(ArrayList(adapter.getRequestItems().filter { it.contractNumber != adapter.getRequestItems()[position].contractNumber }))

        adapter.notifyDataSetChanged()
    }
}
