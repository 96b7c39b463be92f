/*
 * Handles the encrypted reply to an account update sent by EditOtherBankAccountFragment. On
 * success it asks the fragment's view model to reload the list and does not dismiss the loading
 * dialog here. On failure it dismisses loading, returns to the account list and shows the server's
 * error number and description in an ErrorDialog2 whose dismissal goes through
 * ResponseDismissListener. Decryption or parse errors show a connection-error toast.
 */
package account.dialogs

import android.widget.Toast
import common.ui.toast.ToastMaker
import app.AppContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import app.ui.dialog.ErrorDialog2

class ResultCallback(val presenter: EditOtherBankAccountFragment) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            val jsonHolder = Ref.ObjectRef<JSONObject>()
            jsonHolder.element = JSONObject(presenter.requestCipher!!.decrypt(response.body().toString()))
            if (jsonHolder.element!!.getBoolean("success")) {
                // The loading dialog stays open in this branch; this callback never dismisses it
                // on success.
                presenter.getOtherBankDestinationAccountListViewModel.requestCardList()
            } else {
                presenter.loadingDialog!!.dismiss()
                // The list is shown before the error dialog, so it is what remains once the dialog
                // closes.
                presenter.showAccountList()
                presenter.dialogListener = ErrorDialog2(
                    presenter.activity,
                    presenter.resources.getString(R.string.error_in_dialog),
                    presenter.resources.getString(R.string.an_error) + jsonHolder.element!!
                        .getJSONObject("message").getInt("errorNumber") + ":" + jsonHolder.element!!.getJSONObject(
                        "message"
                    ).getString(
                        "description"
                    )
                )
                presenter.dialogListener!!.show()
                presenter.dialogListener!!.setOnDismissListener(
                    ResponseDismissListener(
                        this,
                        jsonHolder
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The safe call lets the toast still appear when no loading dialog exists.
            presenter.loadingDialog?.dismiss()
            ToastMaker.makeText(
                AppContext.get(),
                presenter.getString(R.string.connection_error), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only an Exception dismisses the loading dialog; any other Throwable leaves it showing.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            presenter.loadingDialog!!.dismiss()
        }
    }

}
