package bravetia.com.hamrahbanksepah.activityInLogin

import android.widget.ImageView

/** Shows or hides the CVV2 on the card-to-card confirm step. */
class ShowHideCvv2ClickListener(activity: CardToCardMoneyTransferInLoginActivity, image: ImageView) :
    ShowHideClickListener(activity.cvv2Input!!, image)
