/*
 * Adapter for the operator spinner's rows that puts an operator icon to the left of the text. Both
 * the closed view and the drop-down rows use the gray app color and the fragment's typeface. The
 * closed view is also centred at 13sp, while drop-down rows get a white background. Positions 1 to
 * 3 each map to their own icon, and the set of drawables used depends on the platform level.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.charge

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.AppContext
import bravetia.com.hamrahbanksepah.R

class OperatorIconAdapter(val fragment: ChargeFragment, private val items: Array<String>, context: Context, resource: Int, objects: Array<CharSequence>): ArrayAdapter<CharSequence>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val textView = super.getDropDownView(position, convertView, parent) as TextView
        // The typeface is loaded again for every row that is drawn.
        textView.typeface = fragment.dateHelper.loadTypeface(AppContext.get())
        textView.setTextColor(fragment.resources.getColor(R.color.color_app_gray))
        textView.setBackgroundColor(Color.parseColor("#ffffff"))
        // Rows may be reused views, so any icon left from an earlier row is cleared first. Without
        // this, a reused row at position 0 could keep another row's icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        // On API level M and above, the drawables whose names end in "m" are used, and older
        // levels get the other set. Position 0, and any position beyond 3, shows no icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when(position) {
                1 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.hamrahavalxm),  null, null, null) }
                2 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.irancelxm),  null, null, null) }
                3 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.rightelxm),  null, null, null) }
            }
        } else {
            when(position) {
                1 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.hamrahavalx),  null, null, null) }
                2 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.irancelx),  null, null, null) }
                3 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.rightelx),  null, null, null) }
            }
        }

        return textView
    }

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val textView = super.getView(position, convertView, parent) as TextView
        // Only the closed view is centred and set to 13sp; the drop-down rows keep the layout's
        // text size.
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.setTextColor(textView.resources.getColor(R.color.color_app_gray))
        textView.typeface = fragment.dateHelper.loadTypeface(AppContext.get())
        textView.textSize = 13f
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        // The icon choice here matches getDropDownView position for position, so the closed
        // spinner shows the same icon as the chosen drop-down row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            when(position) {
                1 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.hamrahavalxm),  null, null, null) }
                2 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.irancelxm),  null, null, null) }
                3 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.rightelxm),  null, null, null) }
            }
        } else {
            when(position) {
                1 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.hamrahavalx),  null, null, null) }
                2 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.irancelx),  null, null, null) }
                3 -> { textView.setCompoundDrawablesWithIntrinsicBounds( fragment.resources.getDrawable(R.drawable.rightelx),  null, null, null) }
            }
        }

        return textView
    }

}
