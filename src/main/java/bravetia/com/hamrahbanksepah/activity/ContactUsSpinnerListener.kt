/*
 * Saves the chosen spinner entry as the activity's advice type by looking it up in items at the
 * chosen position, so items must follow the spinner's order.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class ContactUsSpinnerListener(private val activity: ContactUsActivity,
                               private val items: Array<String>) : AdapterView.OnItemSelectedListener{
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
        activity.adviceType = items[position]
    }
}
