/*
 * Styles spinner rows with the activity's font, gray text and 13sp size. When the closed spinner
 * shows a real entry, it takes the account number from that entry's text and stores it on the
 * activity.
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

/**
 * Spinner adapter that styles the account items and stores the selected source account.
 */
class SocialServicesSpinnerAdapter(val activity: SocialServicesActivity, val items: Array<String>, context: Context, resource: Int, objects: Array<CharSequence>) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tv = view as TextView
        tv.typeface = activity.fontApplier.loadTypeface(activity.applicationContext)
        tv.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        // Drop-down rows get an explicit white background.
        view.setBackgroundColor(Color.parseColor("#ffffff"))
        tv.textSize= 13f
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view as TextView
        tv.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        // Position 0 is skipped, so sourceAccountName keeps its previous value while that row is
        // shown.
        if(position!=0){
            val sourceAccountFull =  activity.originAccountOptions[position]
            // Entries must contain an underscore after the account number; for "1234_savings" the
            // prefix is "1234", which is then passed through toEnglishDigits. With no underscore,
            // indexOf returns -1 and substring throws.
            val index = sourceAccountFull.indexOf("_")
            val accountNumberOnly = sourceAccountFull.substring(0, index)
            activity.sourceAccountName = StringUtil.toEnglishDigits(accountNumberOnly)
        }
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.typeface= activity.fontApplier.loadTypeface(activity.applicationContext)
        tv.textSize = 13f
        return view
    }
}
