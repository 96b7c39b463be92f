/*
 * Shows the third title label while its field has text, and hides it as INVISIBLE when the field
 * is empty, so the label keeps its layout space.
 */
package bravetia.com.hamrahbanksepah.fragment.payingthebill

import android.view.View
import app.ViewIds
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.utils.SimpleTextWatcher

class StepOneTitleThreeTextWatcher(private val stepOne: PayTheBillStepOne) : SimpleTextWatcher() {
    override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(c, start, before, count)
         this.stepOne.view?.findViewById<CTextView>(ViewIds.title_3)!!.visibility = View.VISIBLE
        // If c is null, c.toString() returns "null", which is not empty, so the label stays
        // visible.
        if (c.toString().isEmpty()) {
             this.stepOne.view?.findViewById<CTextView>(ViewIds.title_3)!!.visibility = View.INVISIBLE
        }
    }
}
