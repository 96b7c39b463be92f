package bravetia.com.hamrahbanksepah.activityInLogin

/** Scans the destination card of card to card (request code 101). */
class OcrSmallClickListener(activity: CardToCardMoneyTransferInLoginActivity) :
    OcrClickListener(activity, { activity.configuration }, 101)
