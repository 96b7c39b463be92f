/*
 * Styles a charge-screen spinner. Drop-down rows get the activity's typeface and gray 13sp text on
 * white, and the collapsed view gets gray, horizontally centered 13sp text in the same font. Each
 * getView call for a position other than 0 also records an account type index on
 * NormalChargeActivity. That index is the part of the account label before its first underscore,
 * parsed with StringUtil.parseLongOrZero.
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

class NormalChargeSpinnerAdapter(private val activity: NormalChargeActivity, private val items: Array<String>, context: Context, i: Int, resource: Array<CharSequence>) : ArrayAdapter<CharSequence>(context, i, resource) {

    override fun getDropDownView(i: Int, cnvtView: View?, prnt: ViewGroup): View {
        // The row from super is cast to TextView, so the adapter's layout resource must produce a
        // TextView.
        val mv = super.getDropDownView(i, cnvtView, prnt)
        (mv as TextView).typeface = NormalChargeActivity.getFontHelper(activity).loadTypeface(activity.applicationContext)
        mv.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        mv.setBackgroundColor((Color.parseColor("#ffffff")))
        mv.textSize = 13f
        return mv
    }

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, cnvtView: View?, prnt: ViewGroup): View {

        val mv = super.getView(position, cnvtView, prnt)
        // Example: a label 12_Savings stores 12. Every label past position 0 must contain an
        // underscore; otherwise indexOf returns -1 and substring throws.
        if (position != 0) {
            NormalChargeActivity.setAccountTypeIndex(
                activity,
                StringUtil.parseLongOrZero(
                    NormalChargeActivity.getAccountLabels(activity)[position].substring(
                        0,
                        NormalChargeActivity.getAccountLabels(activity)[position].indexOf("_")
                    )
                )
            )
        }
        (mv as TextView).gravity = Gravity.CENTER_HORIZONTAL
        mv.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        mv.typeface = NormalChargeActivity.getFontHelper(activity).loadTypeface(activity.applicationContext)
        mv.textSize = 13f

        return mv
    }
}
