/*
 * Ignores both selection callbacks, so a spinner using this listener triggers no side effects when
 * its selection changes or is cleared.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

internal class EmptyItemSelectedListenerAlt : AdapterView.OnItemSelectedListener {

    override
    @SuppressLint("")
    fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, id: Long) {
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
        // Do nothing.
    }

}
