/*
 * Handles the reply to the Iranian-user check request in the same steps as the foreign check. The
 * body is decrypted and parsed, and a false success flag shows the server's errorNumber and
 * description in an error dialog. Otherwise the appeeescheck preference value is decrypted with a
 * key and handed to startSaveKey tagged "iranian". Exceptions become a connection-error toast
 * after the loading dialog closes.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.AppContext
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class IranianCheckCallback(private val activity: EnterPersonalDataActivity) : Callback<String> {

    /**
     * The loading dialog is dismissed only for Exception failures, but the toast appears for every
     * Throwable.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) {
            EnterPersonalDataActivity.getLoadingDialog(activity).dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val respone: JSONObject
        try {
            val c = EnterPersonalDataActivity.getCipher(activity)
            // Any decrypt or JSON error here, or a missing success field, lands in the catch at
            // the end.
            respone = JSONObject(c.decrypt(response.body().toString()))
            if (!respone.getBoolean("success")) {
                EnterPersonalDataActivity.getLoadingDialog(activity).dismiss()
                EnterPersonalDataActivity.setErrorDialog(
                    activity,
                    ErrorDialog2(
                        activity, "خطا", "خطای" + respone.getJSONObject("message").getInt("errorNumber") + ":" + respone.getJSONObject("message").getString("description")
                    )
                )
                EnterPersonalDataActivity.getErrorDialog(activity).show()
                // An empty dismiss listener replaces any earlier one, so closing the dialog
                // triggers nothing more.
                EnterPersonalDataActivity.getErrorDialog(activity).setOnDismissListener { }
                return
            }
            // call get key
            val cryptor = EnterPersonalDataActivity.getCipher(activity)
            val appe = PreferenceHelper.getString(AppContext.get(), "appeeescheck")
            val battach = cryptor.decryptWithKey(appe, AppContext.get())
            // A null from decryptWithKey makes !! throw, and the catch turns that into a
            // connection-error toast.
            EnterPersonalDataActivity.startSaveKey(activity, battach!!, respone, "iranian")
        } catch (e: Exception) {
            e.printStackTrace()
            EnterPersonalDataActivity.getLoadingDialog(activity).dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
