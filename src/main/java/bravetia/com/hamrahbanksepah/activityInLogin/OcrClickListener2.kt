package bravetia.com.hamrahbanksepah.activityInLogin

/** Scans the origin card of card to card (request code 100). */
class OcrClickListener2(activity: CardToCardMoneyTransferInLoginActivity) :
    OcrClickListener(activity, { activity.configuration }, 100)
