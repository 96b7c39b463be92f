/*
 * Handles the server reply to removing a destination account, using the decrypted JSON's "success"
 * flag to choose the path. False dismisses the progress dialog, reloads the list and shows the
 * error in the bank dialog, with a listener that checks the error number on dismiss. True reloads
 * the destination list through the view model.
 */
package account.dialogs

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import common.ui.toast.ToastMaker

class RemoveAccountCallback(val fragment: DestinationAccountFragment) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            val cipher: CryptoHelper = fragment.getEncryptor()

            val jsonObject = JSONObject(
                cipher.decrypt(response.body().toString())
            )
            // The error text follows the same pattern as adding: the an_error string, the error
            // number, a colon and the description.
            if (jsonObject.getBoolean("success") == false) {
                fragment.getProgressDialog()!!.dismiss()
                fragment.loadAccountList()
                fragment.setBankDialog(
                    ErrorDialog2(
                        fragment.getActivity(), fragment.getResources().getString(R.string.error_in_dialog),
                        jsonObject.getJSONObject("message").getInt("errorNumber").toString().let { fragment.getResources().getString(R.string.an_error) + it + ":" + jsonObject.getJSONObject("message").getString("description") }

                    )
                )
                fragment.getBankDialog()!!.show()
                fragment.getBankDialog()!!.setOnDismissListener(
                    RemoveAccountErrorDismissListener(
                        this, jsonObject
                    )
                )

            } else {

                // The progress dialog is not dismissed on this path.
                fragment.getDestinationAccountListViewModel.loadDestinationCards()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This is a safe call, unlike the other paths, so a missing progress dialog does not
            // throw inside the catch.
            fragment.getProgressDialog()?.dismiss()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {

        // An Error that is not an Exception leaves the progress dialog showing.
        if (t is Exception) {
            fragment.getProgressDialog()!!.dismiss()
        }
    }
}
