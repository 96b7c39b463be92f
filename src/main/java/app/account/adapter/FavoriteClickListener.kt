/*
 * Toggles a CardItem's favorite flag and moves the item. Favoriting takes it from its position to
 * the front and unfavoriting moves it to the end, so [A, B, C] with C favorited becomes [C, A, B].
 * The whole reordered requestItems is then passed to addAccountToDb.
 */
package app.account.adapter

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem

class FavoriteClickListener(
    private val adapter: EditAccountAdapter,
    val item: CardItem,
    val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (item.isFavorite) {

            // remove from favorite
            val requestItem = adapter.requestItems[position];
            adapter.requestItems.removeAt(position);

            requestItem.isFavorite = false
            adapter.requestItems.add(requestItem);
            adapter.addAccountToDb.onItemsLoaded(adapter.requestItems);


        } else {

            // set as favorite
            val requestItem = adapter.requestItems[position]
            adapter.requestItems.removeAt(position)
            requestItem.isFavorite = true;
            adapter.requestItems.add(0, requestItem)
            adapter.addAccountToDb.onItemsLoaded(adapter.requestItems)
        }
    }
}
