package bravetia.com.hamrahbanksepah.activityInLogin

import android.text.Editable
import android.text.TextWatcher

/** Keeps the typed destination card as the screen's destination until its owner is looked up. */
class TargetAccountWatcher(private val activity: CardToCardMoneyTransferInLoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = activity.setDestinationCardNumber(s.toString())
}
