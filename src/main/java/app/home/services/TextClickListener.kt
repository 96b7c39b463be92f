/*
 * Handles a tap on a tile's text the same way as an icon tap, launching the service for the item
 * at this index.
 */
package app.home.services

import android.view.View

internal class TextClickListener(private val adapter: MyServicesAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val com = adapter.resolver.createMenuItem(adapter.mItems[position]).position
        adapter.launchService(com.toString())
    }
}
