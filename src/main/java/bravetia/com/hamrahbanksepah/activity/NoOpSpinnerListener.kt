/*
 * Satisfies AdapterView.OnItemSelectedListener with two empty callbacks, so selecting or clearing
 * a spinner item triggers nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class NoOpSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }
}
