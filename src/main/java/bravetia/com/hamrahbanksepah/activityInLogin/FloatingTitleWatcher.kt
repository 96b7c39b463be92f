package bravetia.com.hamrahbanksepah.activityInLogin

import android.view.View
import bravetia.com.hamrahbanksepah.utils.SimpleTextWatcher

/**
 * Shows a field's floating title while the field holds text, and hides it again (keeping its room)
 * once the field is empty.
 */
open class FloatingTitleWatcher(private val title: View?) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        title!!.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}
