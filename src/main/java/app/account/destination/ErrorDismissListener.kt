/*
 * When an error dialog closes, this listener checks the shared response for error number 104001,
 * and only in that case shows a login dialog. The dialog's OK button gets an
 * AddDestinationCardLoginButtonListener, which reaches back through this listener for the
 * activity. Its cancel button gets the one shared redirect listener. An observer that closes the
 * dialog is attached to the LoginViewModel login state. The companion keeps a weak reference to
 * the last such observer, so the next matching dismissal removes it if it is still reachable.
 */
package app.account.destination

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProviders
import app.AppContext
import org.json.JSONObject
import bravetia.com.hamrahbanksepah.R
import app.ui.dialog.LoginDialog
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

class ErrorDismissListener(
    val outerObserver: AddDestinationCallback<*>,
    private val responseRef: Ref.ObjectRef<JSONObject>
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // Before dismissal, responseRef must hold a response whose message object carries
        // errorNumber; getJSONObject and getInt throw if either is missing.
        if (responseRef.element.getJSONObject("message").getInt("errorNumber") == 104001) {
            val loginDialog = LoginDialog(
                outerObserver.activity,
                AppContext.get().getString(R.string.login_again),
                AppContext.get()
                    .getString(R.string.login_again_message)
            )
            loginDialog.show()
            loginDialog.okButton
                .setOnClickListener(
                    AddDestinationCardLoginButtonListener(
                        this,
                        loginDialog
                    )
                )

            // Fetched through the activity, so every dismissal reuses the same LoginViewModel and
            // replaces the observer added to it before.
            val viewModel = ViewModelProviders.of(outerObserver.activity).get(LoginViewModel::class.java)
            val liveData = viewModel.getLoginStateLiveData()
            lastObserver?.get()?.let { liveData.removeObserver(it) }
            val observer = AddDestinationCardDialogDismissObserver<Any?>(
                loginDialog
            )
            lastObserver = WeakReference(observer)
            liveData
                .observe(
                    outerObserver.activity,
                    observer
                )

            // Cancel shares one AddDestinationCardLoginRedirectListener instance instead of creating a new
            // listener.
            loginDialog.cancelButton
                .setOnClickListener(AddDestinationCardLoginRedirectListener.instance)
        }
    }

    companion object {
        private var lastObserver: WeakReference<AddDestinationCardDialogDismissObserver<Any?>>? = null
    }

}
