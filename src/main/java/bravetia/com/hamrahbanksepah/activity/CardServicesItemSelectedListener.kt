/*
 * Stores each picked spinner position as selectedAccountIndex on the parent listener's activity;
 * clearing the selection leaves the index unchanged.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class CardServicesItemSelectedListener(private val parent: ChangeDefaultClickListener) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, id: Long) {
        this.parent.activity.selectedAccountIndex = pos
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
    }

}
