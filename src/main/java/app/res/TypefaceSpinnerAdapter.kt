/*
 * Spinner adapter built on the platform's simple spinner item rows. Both the closed view and the
 * drop-down rows get the helper's typeface, the app gray text color and a text size of 13 sp, so
 * the two look alike apart from layout.
 */
package app.res

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.FontHelper

class TypefaceSpinnerAdapter(private val activity: Activity, private val items: Array<String>) : ArrayAdapter<CharSequence>(activity, android.R.layout.simple_spinner_item, items) {
    private val helper = FontHelper()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast relies on the simple spinner item row being a TextView; only drop-down rows
        // also get a white background.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.typeface = helper.loadTypeface(activity)
        view.setTextColor(AppContext.get().resources.getColor(R.color.color_app_gray))
        view.setBackgroundColor(Color.parseColor("#ffffff"))
        view.textSize = 13f
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(AppContext.get().resources.getColor(R.color.color_app_gray))
        // Only the closed view is centered horizontally, and the typeface is loaded again on each
        // call.
        view.gravity = Gravity.CENTER_HORIZONTAL
        view.typeface = helper.loadTypeface(activity)
        view.textSize = 13f
        return view
    }
}
