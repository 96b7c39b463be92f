/*
 * Handles the server reply to saving an own-bank destination account. The body is decrypted with
 * the fragment's encryptor and parsed as JSON. A true "success" hides the form, shows the list,
 * resets edit mode and the shared BaseActivity.mode, and reloads the list through the view model.
 * A false one shows the server's error number and description in the fragment's bank dialog. The
 * fragment's progress dialog must already exist, because both paths dismiss it with a non-null
 * assertion.
 */
package account.dialogs

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply to adding or updating an own-bank destination account: on success the form closes, the
 * list step comes back and the list is fetched again; an error is shown in the fragment's dialog.
 */
class AccountManageCallback(val fragment: DestinationAccountFragment) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // Only Exceptions are logged, but any Throwable still dismisses the progress dialog.
        if (t is Exception) Log.e("Exception", t.message ?: t.toString())
        fragment.getProgressDialog()!!.dismiss()
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // A body that does not decrypt to a JSON object throws here, before the progress
            // dialog is dismissed, and the catch below dismisses it instead.
            val jsonObject = JSONObject(fragment.getEncryptor().decrypt(response.body().toString()))
            fragment.getProgressDialog()!!.dismiss()
            if (jsonObject.getBoolean("success")) {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility = View.GONE
                fragment.requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add).visibility = View.GONE
                fragment.requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.GONE
                fragment.requireView().findViewById<Button>(ViewIds.confirm_add_account).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
                EventBus.getDefault().post(StateHolder("show"))
                EventBus.getDefault().post(TitleHolder("\u0645\u062f\u06cc\u0631\u06cc\u062a \u062d\u0633\u0627\u0628\u200c\u0647\u0627"))
                fragment.editMode = false
                BaseActivity.mode = "one"
                // The progress dialog is shown again for the list reload that follows.
                fragment.getProgressDialog()!!.show()
                fragment.getDestinationAccountListViewModel.loadDestinationCards()
            } else {
                // The message is the an_error string, the error number, a colon and the
                // description. For example, errorNumber 5 with description "x" gives the an_error
                // text followed by "5:x". A missing message object or key throws and ends in the
                // connection-error toast.
                fragment.setBankDialog(ErrorDialog2(fragment.activity, fragment.resources.getString(R.string.error_in_dialog),
                        fragment.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message").getInt("errorNumber") + ":" +
                                jsonObject.getJSONObject("message").getString("description")))
                fragment.getBankDialog()!!.show()
                fragment.getBankDialog()!!.setOnDismissListener(ConfirmErrorDismissListener(this, jsonObject))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.getProgressDialog()?.dismiss()
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
