package app.res

import android.view.View
import android.widget.AdapterView

/** A spinner selection listener whose subclasses override only what they handle; the base does nothing. */
open class BaseSpinnerSelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
