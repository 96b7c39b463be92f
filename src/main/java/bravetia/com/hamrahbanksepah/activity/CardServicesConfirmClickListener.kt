/*
 * On click, shows the progress dialog, calls requestBlackCardFor with the card number stripped of
 * dashes and parsed by StringUtil.parseLongOrZero, then dismisses what getBlockedCardAdapter
 * returns.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import bravetia.com.hamrahbanksepah.utils.StringUtil

class CardServicesConfirmClickListener(private val owner: CardBlockListener) : View.OnClickListener {
    override fun onClick(v: View) {
        CardServicesActivity.getProgressDialog(owner.activity)!!.show()

        CardServicesActivity.requestBlackCardFor(owner.activity, StringUtil.parseLongOrZero(StringUtil.removeDashes(CardServicesActivity.getCardNumber(owner.activity))))

        CardServicesActivity.getBlockedCardAdapter(owner.activity)!!.dismiss()
    }
}
