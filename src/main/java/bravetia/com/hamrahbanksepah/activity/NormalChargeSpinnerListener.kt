/*
 * On each spinner selection, stores the position as the origin account position on
 * NormalChargeActivity and hides the CTextView held in ref. A callback with nothing selected does
 * nothing.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.AdapterView
import com.bravetia.customuicomponent.views.CTextView
import kotlin.jvm.internal.Ref

class NormalChargeSpinnerListener(private val activity: NormalChargeActivity, private val ref: Ref.ObjectRef<*>) : AdapterView.OnItemSelectedListener {


    @SuppressLint("")
    override fun onItemSelected(parentView: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // ref.element must hold a CTextView by the time an item is selected, or the cast throws.
        NormalChargeActivity.setOriginAccountPosition(activity, pos)
        (ref.element as CTextView).visibility = View.INVISIBLE

    }

    override fun onNothingSelected(parentView: AdapterView<*>) {

    }

}
