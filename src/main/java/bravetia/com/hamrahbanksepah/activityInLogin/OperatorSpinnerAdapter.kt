/*
 * Both the closed row and the drop-down rows go through one styling step. The closed row is also
 * centred, and each drop-down row gets a white background.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper

/** The spinners of the before-login forms: rows in the app's font and grey, on white when open. */
open class OperatorSpinnerAdapter(private val activity: Activity, items: List<CharSequence>, context: Context, resource: Int) :
    ArrayAdapter<CharSequence>(context, resource, items) {
    /**
     * Lets the charge screen pass its rows as an array, which is copied into a list for the base
     * adapter.
     */
    constructor(activity: ChargeWithCardInLogin, items: Array<String>, context: Context, resource: Int, objects: Array<String>) :
        this(activity, objects.toList(), context, resource)

    /**
     * The cast requires the row resource to be a TextView. A typeface is loaded again for every
     * row styled.
     */
    private fun style(row: View): View {
        (row as TextView).typeface = FontHelper().loadTypeface(activity.applicationContext)
        row.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        row.textSize = 13F
        return row
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = style(super.getView(position, convertView, parent)) as TextView
        row.gravity = Gravity.CENTER_HORIZONTAL
        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = style(super.getDropDownView(position, convertView, parent))
        row.setBackgroundColor(Color.parseColor("#ffffff"))
        return row
    }
}
