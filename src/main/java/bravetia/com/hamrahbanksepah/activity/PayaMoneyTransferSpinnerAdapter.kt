/*
 * Styles the account spinner on the Paya transfer screen. As a side effect of drawing the closed
 * view, it stores the part of the activity's accountLabels entry at that position before the first
 * underscore, passed through StringUtil.toEnglishDigits, in originAccountName.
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

class PayaMoneyTransferSpinnerAdapter(
        private val activity: PayaMoneyTransferActivity, private val items: Array<String>,
        context: Context,
        resource: Int, objects: Array<CharSequence>
) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override
    fun getDropDownView(
            position: Int, convertView: View?,
            parent: ViewGroup
    ): View {

        val v: View
        v = super.getDropDownView(position, convertView, parent)
        val tv: TextView = v as TextView

        tv.setTypeface(activity.fontHelper.loadTypeface(activity.applicationContext))
        tv.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        // Only drop-down rows get an explicit white background.
        v.setBackgroundColor(Color.parseColor("#ffffff"))
        tv.textSize = 13f
        return v
    }

    override
    fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent)

        (v as TextView).setTextColor(activity.resources.getColor(R.color.color_app_gray))

        // A Spinner calls getView to draw its closed view, so originAccountName follows the
        // displayed entry. Position 0 is skipped and leaves the earlier value in place.
        if (position != 0) {
            // Extract the amount part of the selected entry and store it in English digits
            val raw_amount = activity.accountLabels[position] as String
            val selected_range = activity.accountLabels[position] as CharSequence
            val amount_end = selected_range.indexOf("_")
            // Keeps the text before the first underscore; for example, an entry "123_x" yields
            // "123". An entry with no underscore makes indexOf return -1, and substring then
            // throws.
            var amount = raw_amount.substring(0, amount_end)
            amount = StringUtil.toEnglishDigits(amount)
            activity.originAccountName = amount
        }
        v.gravity = Gravity.CENTER_HORIZONTAL
        v.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
        v.textSize = 13f
        return v
    }
}
