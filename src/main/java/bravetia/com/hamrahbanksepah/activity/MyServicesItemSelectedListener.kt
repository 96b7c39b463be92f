/*
 * Turns the selected spinner position into a count string kept in the activity's selectedTarget: 1
 * gives "5", 2 gives "10", 3 gives "20", 4 gives "30", and position 0 or any other gives "20".
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

@Suppress("deprecation")
class MyServicesItemSelectedListener(private val activity: MyServicesActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, id: Long) {
        activity.selectedTarget = (when (pos) {
            1 -> "5"
            2 -> "10"
            3 -> "20"
            4 -> "30"
            else -> "20"
        })
    }

    /**
     * With nothing selected, selectedTarget keeps whatever value it had before.
     */
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
