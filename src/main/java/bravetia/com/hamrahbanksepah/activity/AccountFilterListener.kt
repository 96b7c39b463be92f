/*
 * Used as a string callback, it copies the filter text field into the activity's shared filter,
 * clears the bank name and broadcasts the result.
 */
package bravetia.com.hamrahbanksepah.activity

import com.bravetia.customuicomponent.views.CEditText
import app.ViewIds
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder

internal class AccountFilterListener : (String) -> Unit {

    private val activity: EditMyAccountsActivity

    constructor(activity: EditMyAccountsActivity) {
        this.activity = activity
    }

    override fun invoke(filter: String) {
        this.applyFilter(filter)
    }
    fun applyFilter(filter: String) {
        EditMyAccountsActivity.getFilter(activity).name = activity.findViewById<CEditText>(ViewIds.filterEdittext).text.toString()
        EditMyAccountsActivity.getFilter(activity).bankName = ""
        // The filter object that was just changed is wrapped in a FilterHolder and posted on the
        // default EventBus.
        EventBus.getDefault().post(FilterHolder(EditMyAccountsActivity.getFilter(activity)))
    }


}
