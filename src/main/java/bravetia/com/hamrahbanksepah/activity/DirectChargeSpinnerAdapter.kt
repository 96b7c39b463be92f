/*
 * Styles the rows of the operator spinner on the direct charge screen. Both the closed view and
 * the drop-down rows get the activity's font, gray 13sp text and, for positions 1 to 3 only, a
 * left-hand operator icon. The icon comes from one of two drawable sets, chosen by whether the
 * device runs API 23 (M) or newer. Row text comes from objects through ArrayAdapter.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import bravetia.com.hamrahbanksepah.R

class DirectChargeSpinnerAdapter(
        private val activity: DirectChargeActivity,
        private val items: Array<String>,
        context: Context,
        resource: Int,
        objects: Array<CharSequence>
) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override
    fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
    ): View {

        val v: View
        // super inflates or reuses a view from the resource layout and fills in objects[position].
        // The cast assumes that layout's root is a TextView.
        v = super.getDropDownView(position, convertView, parent)
        val tv: TextView = v as TextView
        tv.setTypeface(activity.fontHelper.loadTypeface(activity.applicationContext))
        tv.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        // Only drop-down rows get an explicit white background; getView leaves the closed view's
        // background as inflated.
        v.setBackgroundColor(Color.parseColor("#ffffff"))
        tv.textSize = 13f
        // Clearing the drawables first matters because ArrayAdapter reuses convertView. Without
        // it, a recycled row that once showed an icon would keep that icon at position 0 or any
        // position above 3.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        // Example: on API 23 or newer, position 2 gets irancelxm; on an older device the same
        // position gets irancelx.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (position) {
                1 -> tv.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.hamrahavalxm),
                        null, null, null)
                2 -> tv.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.irancelxm),
                        null, null, null)
                3 -> tv.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.rightelxm),
                        null, null, null)
            }
        } else {
            when (position) {
                1 -> tv.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.hamrahavalx),
                        null, null, null)
                2 -> tv.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.irancelx),
                        null, null, null)
                3 -> tv.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.rightelx),
                        null, null, null)
            }
        }
        return v
    }

    @SuppressLint("ResourceAsColor")
    override
    /**
     * Styles the closed spinner view like the drop-down rows, but centers it horizontally and does
     * not set its background.
     */
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent)
        (v as TextView).gravity = Gravity.CENTER_HORIZONTAL
        v.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        v.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
        v.textSize = 13f
        // Cleared for the same reason as in getDropDownView: the view passed in may be a recycled
        // one that still shows an old icon.
        v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when (position) {
                1 -> v.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.hamrahavalxm),
                        null, null, null)
                2 -> v.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.irancelxm),
                        null, null, null)
                3 -> v.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.rightelxm),
                        null, null, null)
            }
        } else {
            when (position) {
                1 -> v.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.hamrahavalx),
                        null, null, null)
                2 -> v.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.irancelx),
                        null, null, null)
                3 -> v.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.rightelx),
                        null, null, null)
            }
        }
        return v
    }
}
