package bravetia.com.hamrahbanksepah.activityInLogin

/** Scans the origin card of card to card (request code 100). */
class CardToCardOcrClickListener(activity: CardToCardMoneyTransferInLoginActivity) :
    OcrClickListener(activity, { activity.configuration }, 100)
