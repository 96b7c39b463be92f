package bravetia.com.hamrahbanksepah.activityInLogin

/** Scans the card of the balance and charge-report forms (request code 100). */
class CardInquiryOcrClickListener : OcrClickListener {
    constructor(activity: GetRemainInLoginActivity) :
        super(activity, { GetRemainInLoginActivity.getConfiguration(activity) }, 100)

    constructor(activity: ChargeReportInLoginActivity) : super(activity, { activity.configuration }, 100)
}
