/*
 * Click handler that passes a card item's iban, as text, and its description to
 * EventPosterHelper.post.
 */
package app.account.adapter

import android.view.View
import bravetia.com.hamrahbanksepah.roomdatabase.account2.CardItem

internal class CallClickListener(
    private val account: CardItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val shabaNumber = account.iban
        // Throws if description is null.
        val shabaDescription = account.description!!
        EventPosterHelper.post(shabaNumber.toString(), shabaDescription)
    }

}
