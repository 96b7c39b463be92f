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

class EasyMoneyTransferAdapter(private val activity: EasyMoneyTransferActrivity, private val spinnerItems: Array<String>, context: Context, textViewResourceId: Int, objects: Array<out CharSequence>) : ArrayAdapter<CharSequence>(context, textViewResourceId, objects) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Get the view from ArrayAdapter
        val spinnerView = super.getDropDownView(position, convertView, parent)

        // Cast the spinner views to a text view
        val spinnerTextView = spinnerView as TextView

        spinnerTextView.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)

        // Set the spinner text font color
        spinnerTextView.setTextColor(activity.resources.getColor(R.color.color_app_gray))

        // Set the spinner item background
        spinnerView.setBackgroundColor(Color.parseColor("#ffffff"))

        // Return the modified view
        return spinnerView
    }

    @SuppressLint("ResourceAsColor")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the view from ArrayAdapter
        val view = super.getView(position, convertView, parent)
        if (position != 0) {
            // The selected card number is the item text up to the separator
            activity.sourceCardNumber = StringUtil.toEnglishDigits((activity.cardItems[position] as String).substring(0, (activity.cardItems[position] as String).indexOf("_")))
        }
        (view as TextView).gravity = Gravity.CENTER_HORIZONTAL
        view.setTextColor(activity.resources.getColor(R.color.color_app_gray))
        view.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)

        view.textSize = 13f

        // Return the view

        return view
    }
    }
