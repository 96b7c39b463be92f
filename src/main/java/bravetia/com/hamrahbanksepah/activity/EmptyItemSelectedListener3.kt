/*
 * Item selection listener whose selection and nothing-selected callbacks both do nothing, for
 * spinners that need a listener but no reaction.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView

class EmptyItemSelectedListener3 : AdapterView.OnItemSelectedListener {
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {


    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }
}
