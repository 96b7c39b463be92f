/*
 * On click, passes the stored lookup result and its dialog to saveCardInfo on the owning
 * observer's fragment. All three fields are set once, by the constructor.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.cardsetting

import android.view.View
import app.dialogs.AddCardDialog
import bravetia.com.hamrahbanksepah.retrofit.response.CardInfoResponse

internal class ConfirmClickListener : View.OnClickListener {
    private var cardInfo: CardInfoResponse? = null
    private var dialog: AddCardDialog? = null
    private var owner: CardInfoObserver<*>? = null

    constructor(
        owner: CardInfoObserver<*>,
        cardInfo : CardInfoResponse,
        dialog: AddCardDialog
    ) {
        this.owner = owner
        this.cardInfo = cardInfo
        this.dialog=dialog
    }
    override fun onClick(v: View?) {
        owner!!.fragment.saveCardInfo(cardInfo!!, dialog!!)
    }

}
