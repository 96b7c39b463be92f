/*
 * Adapts an array of strings for a spinner on the main menu screen. Both the closed row and the
 * drop-down rows use the main menu's font, gray text and a 13sp size, and drop-down rows also get
 * a white background. Drawing the closed view for any position other than 0 also stores a card
 * number in the activity. That number is read from the activity's spinner items and converted to
 * English digits.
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

class SpinnerArrayAdapter(private val activity: MainMenuActivity, private val items: Array<String>, context: Context, resource: Int, objects: Array<CharSequence>) : ArrayAdapter<CharSequence>(context, resource, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs the row resource's root view to be a TextView; otherwise it throws
        // ClassCastException.
        val v = super.getDropDownView(position, convertView, parent) as TextView
        v.typeface = MainMenuActivity.getFontHelper(activity).loadTypeface(activity.applicationContext)
        v.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        v.setBackgroundColor(Color.parseColor("#ffffff"))
        v.textSize = 13f
        return v
    }


    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent) as TextView
        // Position 0 is skipped, so that row never sets a card number.
        if (position != 0) {
            // The card text comes from the activity's spinner item at the same position, not from
            // this adapter's objects.
            val card = MainMenuActivity.getSpinnerItems(activity)[position].substring(0,MainMenuActivity.getSpinnerItems(activity)[position].indexOf(""))
            MainMenuActivity.setCardNumber(activity,StringUtil.toEnglishDigits(card))
        }
        v.setGravity(Gravity.CENTER_HORIZONTAL)
        v.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        v.typeface = MainMenuActivity.getFontHelper(activity).loadTypeface(activity.applicationContext)
        v.textSize = 13f
        return v
    }
}
