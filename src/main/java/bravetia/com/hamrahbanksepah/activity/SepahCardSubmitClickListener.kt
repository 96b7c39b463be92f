/*
 * On click, gets the screen's AddCardViewModel and adds the destination card number with the
 * receipt name's text; both getters must return non-null values.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.account.destination.AddCardViewModel

internal class SepahCardSubmitClickListener(private val activity: AccountToSepahCardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        ViewModelProviders.of(activity).get(AddCardViewModel::class.java).addCard(activity,activity.getDestinationCardNumber()!!,activity.getNameReceipt()!!.text.toString())
    }
}
