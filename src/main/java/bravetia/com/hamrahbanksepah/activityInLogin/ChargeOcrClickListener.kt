package bravetia.com.hamrahbanksepah.activityInLogin

/** Scans the card that pays for the charge (request code 100). */
class ChargeOcrClickListener(activity: ChargeWithCardInLogin) :
    OcrClickListener(activity, { ChargeWithCardInLogin.getConfiguration(activity) }, 100)
