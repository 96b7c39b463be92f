package app.res

import android.view.View
import android.widget.AdapterView

/**
 * Spinner selection listener whose methods do nothing; subclasses override the one they need.
 */
open class ItemSelectedAdapter : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
