/*
 * Styles an account spinner for the services screen with the activity's typeface, gray text and
 * 13sp size. When the closed view is built for a position other than 0, it stores that row's
 * account in the activity.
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

class SpinnerServiceAdapter(private val activity: MyServicesActivity, private val items: Array<String>, context: Context, resource: Int, objects: Array<CharSequence>) :
    ArrayAdapter<CharSequence>(context, resource, objects) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Drop-down rows also get a white background on top of the shared font, color and size.
        val v = super.getDropDownView(position, convertView, parent) as TextView
        val type = activity.fontHelper.loadTypeface(activity.applicationContext)
        v.typeface = type
        v.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        v.setBackgroundColor(Color.parseColor("#ffffff"))
        v.textSize = 13f
        return v
    }

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v = super.getView(position, convertView, parent)
        // Position 0 sets no account. Any other label must contain "_". The text before the first
        // "_", with its digits made English, becomes selectedAccount, so "1234_x" gives "1234".
        if (position !== 0) {
            val cell = activity.spinnerLabels.get(position)
            val firstSpace = cell.indexOf("_")
            val acc = cell.substring(0, firstSpace)
            activity.selectedAccount = StringUtil.toEnglishDigits(acc)
        }
        (v as TextView).gravity = Gravity.CENTER_HORIZONTAL
        v!!.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        val type = activity.fontHelper.loadTypeface(activity.applicationContext)
        v.typeface = type
        v.textSize = 13f
        return v
    }
}
