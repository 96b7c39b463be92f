package report

import android.view.View
import bravetia.com.hamrahbanksepah.utils.events.JsonHolder
import bravetia.com.hamrahbanksepah.utils.models.TransactionItem
import org.greenrobot.eventbus.EventBus

/** The details cell of a report row: posts the row's record, which the report screen shows. */
class DetailsClickListener(private val item: TransactionItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        EventBus.getDefault().post(JsonHolder(item.jsonObject))
    }
}
