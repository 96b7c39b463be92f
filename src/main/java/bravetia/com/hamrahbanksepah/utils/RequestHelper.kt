/*
 * Shares the given text as plain text, with the app's name string as the subject.
 */
package bravetia.com.hamrahbanksepah.utils

import android.app.Activity
import android.content.Intent
import bravetia.com.hamrahbanksepah.R

/**
 * Shares a text (account or card details) through the system chooser.
 */
class RequestHelper {
    fun share(text: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.sepahmb))
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping the intent in a chooser shows the app picker every time instead of using a
        // remembered default app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.sharing)))
    }
}
