package bravetia.com.hamrahbanksepah.activity

import android.view.View

/**
 * Opens the year/month picker; its choice comes back to the activity as a DateParts event.
 */
class DatePickerClickListener(private val activity: OriginCardMoneyTransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        BaseActivity.calendarUtils.show(activity.supportFragmentManager, "datePickerBottomSheet")
    }
}
