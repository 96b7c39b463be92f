/*
 * Item-selected listener with empty callbacks, so an AdapterView using it changes selection
 * without any further action being taken.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

class NoOpItemSelectedListener2: AdapterView.OnItemSelectedListener {

    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, pos: Int, id: Long) {}

    override fun onNothingSelected(parentView: AdapterView<*>) {}
}
