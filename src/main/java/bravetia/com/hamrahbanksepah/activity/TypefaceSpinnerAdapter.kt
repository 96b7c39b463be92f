/*
 * An ArrayAdapter for MainMenuActivity that restyles the stock row views. The closed view and the
 * drop-down rows both get the activity's typeface, app gray text and a 13 size. The closed view is
 * also centred horizontally, and drop-down rows get a white background.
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

class TypefaceSpinnerAdapter(private val activity: MainMenuActivity,private val items:Array<String>, context: Context, resource: Int, objects: Array<out CharSequence>) : ArrayAdapter<CharSequence>(context, resource, objects) {
    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val res = super.getView(position, convertView, parent)
        // The resource layout must have a TextView as its root; otherwise the cast throws
        // ClassCastException.
        val aSelectTextView : TextView? = res as TextView
        aSelectTextView?.gravity = Gravity.CENTER_HORIZONTAL
        aSelectTextView?.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        // loadTypeface is called on each getView, recycled views included.
        aSelectTextView?.typeface  = activity.fontHelper.loadTypeface(activity.applicationContext)
        // The float setter uses sp units, so 13F means 13sp.
        aSelectTextView?.textSize = 13F
        return res
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val res = super.getDropDownView(position, convertView, parent)
        val aSelectTextView : TextView? = res as TextView
        aSelectTextView?.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
        aSelectTextView?.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        // Only drop-down rows get a white background; the closed spinner view keeps its layout's
        // background.
        res.setBackgroundColor(Color.parseColor("#ffffff"))
        aSelectTextView?.textSize = 13F
        return res
    }
}
