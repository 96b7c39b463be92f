/*
 * Styles the main menu spinner's closed and drop-down rows with the activity's font, gray text and
 * 13sp size. Rendering the closed row also records the shown item on the activity.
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

class MainMenuSpinnerAdapter (private val activity: MainMenuActivity, private val items: Array<String>, context: Context, resource: Int, objects: Array<CharSequence>) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        val tv = view as TextView
        tv.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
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
        // getView draws the closed spinner, so its position is the current selection. Position 0
        // leaves selectedCardItem unchanged, but selectedAccountItem is set for every position,
        // including 0, so cardItems needs an entry at each adapter position.
        if(position != 0)
            activity.selectedCardItem = activity.cardSpinnerItems[position]
        activity.selectedAccountItem = activity.cardItems[position]
        tv.gravity = Gravity.CENTER_HORIZONTAL
        tv.typeface= activity.fontHelper.loadTypeface(activity.applicationContext)
        tv.textSize = 13f
        return view
    }
}
