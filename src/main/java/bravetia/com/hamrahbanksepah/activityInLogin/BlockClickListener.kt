package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import com.bravetia.customuicomponent.views.CEditText

/** Blocks the card typed in, with its second PIN, once both are filled in. */
class BlockClickListener(
    private val activity: CardBlockingActivity,
    private val cardNumber: CEditText,
    private val pin2: CEditText
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (cardFormIsComplete(activity, cardNumber.text.toString(), pin2.text.toString(), null, null)) {
            CardBlockingActivity.sendBlockRequestFor(activity, cardNumber.text.toString(), pin2.text.toString())
        }
    }
}
