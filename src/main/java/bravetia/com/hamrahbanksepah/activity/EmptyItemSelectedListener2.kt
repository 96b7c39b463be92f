/*
 * Spinner selection listener whose two callbacks do nothing, so attaching it adds no effect when
 * the selection changes.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

class EmptyItemSelectedListener2 : AdapterView.OnItemSelectedListener {
    @SuppressLint("")
    override fun onItemSelected(
        parentView: AdapterView<*>, selectedItemView: View?,
        position: Int, id: Long
    ) {
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
        // do nothing
    }
}
