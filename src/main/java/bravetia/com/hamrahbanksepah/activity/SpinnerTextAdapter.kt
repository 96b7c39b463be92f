/*
 * Adapts the charge screen's card list for a spinner and styles each row with the activity's
 * typeface, gray 13sp text and, for dropdown rows, a white background. Drawing the closed spinner
 * also has a side effect. For any position other than 0, getView looks up that entry in the
 * activity's spinnerArrayList, takes the text before the first underscore as the card number,
 * removes its dashes and stores it in the activity as the selected card number.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class SpinnerTextAdapter(

    private var activity: NormalChargeActivity,
    private var spinnerItems: Array<String?>,
    context: Context?,
    resource: Int,
    objects: Array<CharSequence>

) : ArrayAdapter<CharSequence?>(
    context!!, resource, objects
) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        ((view) as TextView).typeface = activity.fontHelper.loadTypeface(
            activity.applicationContext
        )
        ((view) as TextView).setTextColor(activity.resources.getColor(R.color.color_app_gray))

        view.setBackgroundColor(Color.parseColor("#ffffff"))

        ((view) as TextView).textSize = 13f

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        ((view) as TextView).setTextColor(
            activity.resources.getColor(
                R.color.color_app_gray
            )
        )


        // This runs whenever the closed spinner draws its current row, not only on selection, and
        // position 0 leaves the stored number unchanged. It reads the activity's spinnerArrayList
        // rather than this adapter's items, so both must list entries in the same order. Example:
        // "1111-2222-3333-4444_x" gives ix 19 and stores "1111222233334444". An entry with no
        // underscore gives ix -1, and substring then throws.
        if (position != 0) {
            val st = activity.spinnerArrayList.get(position)
            val ix = st.indexOf("_")
            val selectedCardNumber = st.substring(0, ix)
            activity.setSelectedCardNumber(StringUtil.removeDashes(selectedCardNumber))
        }
        ((view) as TextView).gravity = Gravity.CENTER_HORIZONTAL


        ((view) as TextView).typeface = activity.fontHelper.loadTypeface(
            activity.applicationContext
        )

        ((view) as TextView).textSize = 13f



        return view
    }
}
