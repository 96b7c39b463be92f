/*
 * Receives spinner selection callbacks and takes no action when an item is selected or when the
 * selection is cleared.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

class SpinnerItemListener : AdapterView.OnItemSelectedListener {

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
