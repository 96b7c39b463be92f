/*
 * Handles a tap on a tile's icon by launching the service that the item at this index resolves to.
 */
package app.home.services

import android.view.View

internal class IconClickListener(private val adapter: MyServicesAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val com = adapter.resolver.createMenuItem(adapter.mItems[position]).position
        adapter.launchService(com.toString())
    }
}
