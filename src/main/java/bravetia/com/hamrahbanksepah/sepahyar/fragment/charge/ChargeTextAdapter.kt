/*
 * Styles the text rows of a charge-screen spinner. Both the closed view and the drop-down rows use
 * the gray app color, 13sp text and a typeface loaded through the fragment's date helper. The
 * closed view is also centred, and drop-down rows get a white background.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.AppContext
import bravetia.com.hamrahbanksepah.R

class ChargeTextAdapter(private val fragment: ChargeFragment, private val list: ArrayList<*>, context: Context, resource: Int, objects: List<CharSequence>): ArrayAdapter<CharSequence>(context, resource, objects) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

            // The base adapter fills in the item text and may reuse convertView, so every style is
            // set again on each call rather than carried over from an earlier row.
            val textView = super.getDropDownView(position, convertView, parent) as TextView
            // The typeface is loaded again for every row that is drawn.
            textView.typeface = fragment.dateHelper.loadTypeface(AppContext.get())
            textView.setTextColor(fragment.resources.getColor(R.color.color_app_gray))
            textView.setBackgroundColor(Color.parseColor("#ffffff"))
            textView.textSize = 13f
            return textView
        }

        @SuppressLint("ResourceAsColor")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val textView = super.getView(position, convertView, parent) as TextView
            textView.gravity = Gravity.CENTER_HORIZONTAL
            textView.setTextColor(fragment.resources.getColor(R.color.color_app_gray))
            textView.typeface = fragment.dateHelper.loadTypeface(AppContext.get())
            textView.textSize = 13f
            return textView
        }
}
