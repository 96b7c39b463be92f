package bravetia.com.hamrahbanksepah.activityInLogin

import bravetia.com.hamrahbanksepah.R

/** Shows or hides the second PIN on the card-to-card confirm step. */
class CardToCardShowHidePinClickListener(activity: CardToCardMoneyTransferInLoginActivity) :
    ShowHideClickListener(activity.pin2Input!!, activity.findViewById(R.id.showHide))
