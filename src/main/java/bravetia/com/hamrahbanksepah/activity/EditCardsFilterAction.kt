/*
 * When invoked as a (String) -> Unit, this reads the name from the filterEdittext field and clears
 * the bank name in the activity's filterData. It then posts filterData on the default EventBus,
 * wrapped in a FilterHolder.
 */
package bravetia.com.hamrahbanksepah.activity

import com.bravetia.customuicomponent.views.CEditText
import bravetia.com.hamrahbanksepah.R
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FilterHolder

class EditCardsFilterAction(private val activity: EditMyCardsActivity) : (String) -> Unit
{
    override fun invoke(it: String) {
        applyFilter(it)
    }

    fun applyFilter(it: String) {
        activity.filterData.name = activity.findViewById<CEditText>(R.id.filterEdittext).text.toString()
        activity.filterData.bankName = ""

        val data = FilterHolder(activity.filterData)
        EventBus.getDefault().post(data)
    }

}
