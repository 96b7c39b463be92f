/*
 * An item-selection listener that ignores both selection and clearing, for spinners that need a
 * listener but no reaction.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class EmptyItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>,
        view: View?,
        i: Int,
        l: Long
    ) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {
        // Do nothing.
    }
}
