package bravetia.com.hamrahbanksepah.activityInLogin

/** The expiry date picker of the card-to-card confirm step. */
class CardToCardConfirmPassClickListener(activity: CardToCardMoneyTransferInLoginActivity) :
    ConfirmPassClickListener(activity, { activity.confirmPassText!! }, { activity.transferData = it })
