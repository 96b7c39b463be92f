/*
 * Stores the chosen operator position on the charge screen and rejects the choice while the
 * action-type spinner is still on its first entry.
 */
package bravetia.com.hamrahbanksepah.activity

import android.view.View
import android.widget.AdapterView
import bravetia.com.hamrahbanksepah.R
import common.ui.toast.ToastMaker

class OperatorSpinnerListener(private val activity: NormalChargeActivity):AdapterView.OnItemSelectedListener{

    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
        activity.operatorPosition = position

        // firstPage lets the first selection event pass without an error and is then cleared.
        // Later selections while the action type is 0 reset the amount spinner and show an error
        // toast, though operatorPosition has already been stored.
        if(activity.actionTypeSpinner!!.selectedItemPosition == 0 && !activity.firstPage){
            activity.amountSpinner!!.setSelection(0)
            ToastMaker.error(activity.applicationContext,activity.resources.getString(R.string.operateor_error), 0).show()
        }
        else{
            activity.firstPage = false

        }

    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
