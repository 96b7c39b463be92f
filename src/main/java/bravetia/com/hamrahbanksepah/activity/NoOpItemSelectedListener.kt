/*
 * An item-selection listener whose two callbacks do nothing, so attaching it gives a spinner's
 * selection changes no side effect.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
    @SuppressLint("")
    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // Do nothing.
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Do nothing.
    }
}
