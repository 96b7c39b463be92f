/*
 * Maps main menu spinner choices to loaders. Position 1 calls loadAccountState(2) and position 2
 * calls loadCardSpinner(2). Position 0 and any other position do nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView

class MainMenuSpinnerListener(private val activity: MainMenuActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, id: Long) {
        when (pos) {

            1 ->
                activity.loadAccountState(2)
            2 ->
                activity.loadCardSpinner(2)
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>) {
        // Do nothing.
    }
}
