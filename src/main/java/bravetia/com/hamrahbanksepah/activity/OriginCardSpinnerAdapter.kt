/*
 * Styles the origin-card spinner of the money-transfer screen and reports the chosen card back to
 * that screen. The closed view and the drop-down rows both reuse ArrayAdapter's default text rows
 * and give them the screen's typeface and gray text. getView also copies the card number for the
 * shown position into the screen's originCardNumber.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class OriginCardSpinnerAdapter(
    private val activity: OriginCardMoneyTransferActivity,
    private val items: Array<String>,
    context: Context,
    resource: Int,
    objects: Array<out CharSequence>) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast below holds only if resource inflates a TextView.
        val view = super.getDropDownView(position, convertView, parent)
        (view as TextView).also {
            it.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
            it.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        }
        view.setBackgroundColor(Color.parseColor("#ffffff"))
        return view
    }
    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // Position 0 never sets the card. For a label such as "6037_x", everything before the
        // first underscore is kept, so the result is "6037"; a label with no underscore is kept
        // whole.
        if (position != 0) {
            activity.originCardNumber =
                activity.spinnerLabels[position].substringBefore("_")
        }
        (view as TextView).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.setTextColor(activity.resources.getColor(R.color.color_app_gray))
            it.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
            it.textSize = 13f
        }
        return view
    }
}
