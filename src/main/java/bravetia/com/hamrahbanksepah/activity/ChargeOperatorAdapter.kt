/*
 * Styles the operator spinner rows, for the open drop-down list and the closed spinner alike. Each
 * row is built by ArrayAdapter from the given resource and must be a TextView. Its font comes from
 * the activity's font helper, its text is gray and its drawables are cleared before an operator
 * icon is set on the left for positions 1 to 3. Position 0 keeps no icon. On API 23 and later the
 * icons are the drawables ending in "xm", and on older versions the ones ending in "x".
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

@Suppress("deprecation")
class ChargeOperatorAdapter internal constructor(private val activity: NormalChargeActivity, private val items: Array<String>, context: Context, resource: Int, objects: Array<CharSequence>) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The super call reuses convertView when given and otherwise inflates the resource; the
        // cast below fails unless that layout is a TextView.
        val view = super.getDropDownView(position, convertView, parent)
        (view as TextView).apply {
            // The typeface is loaded again each time a row is bound, through the helper returned
            // by NormalChargeActivity.getFontHelper.
            typeface = NormalChargeActivity.getFontHelper(activity).loadTypeface(activity.applicationContext)
            setTextColor(activity.resources.getColor(R.color.color_app_gray))
            // Rows are recycled, so clearing the drawables first stops a row that showed an icon
            // at position 1 to 3 from keeping it when reused for position 0.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // Drop-down rows get a white background on every bind; the closed view below keeps the
        // layout's own background.
        view.setBackgroundColor(Color.parseColor("#ffffff"))
        // Operator icon per position, with separate drawables from API 23 on
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // Positions 1, 2 and 3 map in order to the hamrahaval, irancel and rightel drawables.
            when (position) {
                1 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.hamrahavalxm), null, null, null)
                }
                2 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.irancelxm), null, null, null)
                }
                3 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.rightelxm), null, null, null)
                }
            }

        } else {
            when (position) {
                1 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.hamrahavalx), null, null, null)
                }
                2 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.irancelx), null, null, null)
                }
                3 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.rightelx), null, null, null)
                }
            }

        }
        return view
    }

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The closed spinner runs the same reset and icon choice as the drop-down rows, so it
        // shows the icon of the selected position.
        val view = super.getView(position, convertView, parent)
        (view as TextView).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(activity.resources.getColor(R.color.color_app_gray))
            typeface = NormalChargeActivity.getFontHelper(activity).loadTypeface(activity.applicationContext)
            // The textSize property uses scaled pixels, so 13f is 13sp.
            this.textSize = 13f
            // Cleared for the same reason as in getDropDownView, since convertView may carry
            // another position's icon.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            when (position) {
                1 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.hamrahavalxm), null, null, null)
                }
                2 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.irancelxm), null, null, null)
                }
                3 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.rightelxm), null, null, null)
                }
            }
        } else {
            when (position) {
                1 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.hamrahavalx), null, null, null)
                }
                2 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.irancelx), null, null, null)
                }
                3 -> {
                    (view as TextView).setCompoundDrawablesWithIntrinsicBounds(activity.resources.getDrawable(R.drawable.rightelx), null, null, null)
                }
            }
        }
        return view
    }
}
