/*
 * Closes the my-services error flow: the response JSON is read from the reference only when the
 * dialog is dismissed.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.DialogInterface
import android.content.Intent
import app.AppContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * jsonRef is star-typed, so its element is cast to JSONObject at dismiss time, and any other type
 * throws ClassCastException.
 */
internal class EditMyServicesDismissListener(
    private val owner: EditMyServicesCallback,
    private val jsonRef: Ref.ObjectRef<*>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(intent: DialogInterface): Unit {
        // Only errorNumber 104001 opens LoginActivity, without a transition animation. Other
        // errors just close the dialog.
        if ((jsonRef.element as JSONObject).getJSONObject("message").getInt("errorNumber") == 104001) {
            // The intent is built from the application context but started from the owner's
            // activity.
            Intent(AppContext.get(), LoginActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                owner.activity.startActivity(it)
            }
        }
    }
}
