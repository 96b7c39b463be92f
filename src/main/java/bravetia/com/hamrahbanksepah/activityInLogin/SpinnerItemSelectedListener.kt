package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.AdapterView

/**
 * The charge report's count spinner. The screen asks for its fixed count of five charges and has
 * no member that takes another, so a choice changes nothing.
 */
class SpinnerItemSelectedListener(private val activity: ChargeReportInLoginActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
