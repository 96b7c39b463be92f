/*
 * Click handler that passes the item's account number as text and its non-null description to
 * EventPoster.post.
 */
package app.account.adapter

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem

class DeleteAccountClickListener(val item: CardItem) : View.OnClickListener {
    override fun onClick(p0: View?) {
        EventPoster.post(
            item.accountNumber.toString(),
            item.description!!
        )
    }

}
