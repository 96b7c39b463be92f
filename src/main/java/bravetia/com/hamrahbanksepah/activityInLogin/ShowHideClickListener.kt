package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import android.widget.ImageView
import bravetia.com.hamrahbanksepah.utils.togglePasswordVisibility
import com.bravetia.customuicomponent.views.CEditText

/**
 * Shows or hides what is typed in a password field; the icon beside it follows.
 */
open class ShowHideClickListener(private val input: CEditText, private val image: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        togglePasswordVisibility(input, image)
    }
}
