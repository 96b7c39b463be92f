/*
 * Toggles the personal-data form between its Iranian and foreign input groups on each click. The
 * activity's flag, read by isRooted and written by setRooted, records which group is showing: true
 * means the foreign group is visible. As a (View) -> Unit, the class can be passed directly as a
 * click handler.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import app.ViewIds
import bravetia.com.hamrahbanksepah.R

class NationalityToggleListener internal constructor(private val activity: EnterPersonalDataActivity) : (View) -> Unit {

    override operator fun invoke(view: View) {
        toggleNationality(view)
    }

    // Switches the form between the Iranian and the foreign user input groups
    private fun toggleNationality(view: View) {
        // When the flag is true, the form switches to the Iranian group, the small icon and label
        // offer the foreign option, and the flag becomes false.
        if (EnterPersonalDataActivity.isRooted(activity)) {
            activity.findViewById<AppCompatImageView>(ViewIds.imgUserNationality).setImageResource(R.drawable.ic_national_small_vector)
            activity.findViewById<TextView>(ViewIds.txtUserNationality).text = activity.getString(R.string.foreign_user)
            activity.findViewById<AppCompatImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_iranian_big_vector)
            activity.findViewById<TextView>(ViewIds.txtDescription).text = activity.getString(R.string.enter_data_iranian)
            activity.findViewById<Group>(ViewIds.iranianGroup).visibility = View.VISIBLE
            activity.findViewById<Group>(ViewIds.foreignGroup).visibility = View.GONE
            EnterPersonalDataActivity.setRooted(activity, false)
        } else {
            activity.findViewById<AppCompatImageView>(ViewIds.imgUserNationality).setImageResource(R.drawable.ic_iranian_small_vector)
            activity.findViewById<TextView>(ViewIds.txtUserNationality).text = activity.getString(R.string.iranian_user)
            activity.findViewById<AppCompatImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_national_big_vector)
            activity.findViewById<TextView>(ViewIds.txtDescription).text = activity.getString(R.string.enter_data_foreign)
            activity.findViewById<Group>(ViewIds.iranianGroup).visibility = View.GONE
            activity.findViewById<Group>(ViewIds.foreignGroup).visibility = View.VISIBLE
            // The flag is written after the views change, so the next click takes the other
            // branch.
            EnterPersonalDataActivity.setRooted(activity, true)
        }
    }
}
