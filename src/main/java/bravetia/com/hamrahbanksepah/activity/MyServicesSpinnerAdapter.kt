package bravetia.com.hamrahbanksepah.activity

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import bravetia.com.hamrahbanksepah.R

class MyServicesSpinnerAdapter(private val activity: MyServicesActivity, private val spinnerItems: Array<String>, context: Context, textViewResourceId: Int, objects: Array<CharSequence>) : ArrayAdapter<CharSequence>(context, textViewResourceId, objects) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        //  Get the view from ArrayAdapter
        val spinnerView = super.getDropDownView(position, convertView, parent)

        // Cast the spinner views to a text view
        val spinnerTextView = spinnerView as TextView

        spinnerTextView.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)

        // Set the spinner text font color
        spinnerTextView.setTextColor(activity.resources.getColor(R.color.color_app_gray))

        // Set the spinner item background
        spinnerView.setBackgroundColor(Color.parseColor("#ffffff"))

        spinnerTextView.textSize = 13f

        // Return the modified view
        return spinnerView
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Get the view from ArrayAdapter
        val view = super.getView(position, convertView, parent)

        val viewText = view as TextView
        // Set the text font color
        viewText.setTextColor(activity.resources.getColor(R.color.color_app_gray))

        if (position != 0) {
            activity.selectedAccount = activity.spinnerLabels[position] as String
        }
        activity.selectedCard = activity.spinnerTypes[position] as String

        viewText.gravity = Gravity.CENTER_HORIZONTAL
        viewText.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)

        viewText.textSize = 13f

        // Return the view
        return view
    }
    }
