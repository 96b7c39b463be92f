/*
 * Maps spinner positions to navigation: position 1 calls openTabForState with 1, position 2 calls
 * openCardSpinnerFrom with 1, and every other position, including 0, does nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class MyServicesSpinnerListener : AdapterView.OnItemSelectedListener {
    private lateinit var activity: MyServicesActivity
    constructor(activity: MyServicesActivity) {
        this.activity = activity
    }
    /**
     * Clearing the selection triggers no navigation.
     */
    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

    override fun onItemSelected(
        parentView: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        when (position) {

            1 -> MyServicesActivity.openTabForState(
                activity,
                1
            )
            2 -> MyServicesActivity.openCardSpinnerFrom(
                activity,
                1
            )
        }
    }
}
