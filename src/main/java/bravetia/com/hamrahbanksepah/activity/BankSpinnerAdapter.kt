/*
 * Styles a spinner's rows with the activity's typeface, app gray text and 13sp size, and while
 * drawing the closed view records the chosen label's account number on the activity.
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

class BankSpinnerAdapter(private val activity : SatnaMoneyTransferActivity, private val names : Array<String>, context: Context, resource: Int, objects: Array<CharSequence>)
	: ArrayAdapter<CharSequence>(context, resource, objects) {

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
		val view = super.getDropDownView(position, convertView, parent) as TextView
		view.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
		view.setTextColor(activity.resources.getColor(R.color.color_app_gray))
		view.setBackgroundColor(Color.parseColor("#ffffff"))
		view.textSize = 13f
		return view
	}


	/**
	 * Each call for a non-zero position overwrites activity.originAccountNumber, so the last
	 * rendered selection decides it; position 0 leaves the previous value untouched.
	 */
	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
		val v = super.getView(position, convertView, parent) as TextView
		v.setTextColor(activity.resources.getColor(R.color.color_app_gray))
		if (position != 0) {
		val bankName = activity.accountSpinnerLabels[(position)]
		// The account number is the label text before the first underscore, e.g. "1234_abc" yields
		// "1234"; a label without an underscore makes indexOf return -1 and substring throw.
		val separatorIndex = activity.accountSpinnerLabels[(position)].indexOf("_")
			activity.originAccountNumber = StringUtil.toEnglishDigits(bankName.substring(0,separatorIndex))
		}
		v.gravity = Gravity.CENTER_HORIZONTAL
		v.typeface = activity.fontHelper.loadTypeface(activity.applicationContext)
		v.textSize = 13f
		return v
	}
}
