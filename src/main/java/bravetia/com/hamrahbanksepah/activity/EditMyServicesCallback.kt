/*
 * Handles the server reply for the edit-services screen. The body's string form is decrypted with
 * the activity's cipherHelper and parsed as JSON. On success the JSON is saved through the
 * activity's view model and its themes are copied into editTemp.themeList. A failed reply opens an
 * ErrorDialog2 whose dismiss listener receives this callback and the parsed object. Network
 * failures, and any exception while handling the reply, show a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class EditMyServicesCallback(val activity: EditMyServicesActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception subclasses produce a toast; other Throwables pass silently.
        if (t is Exception) {
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val params = response.body().toString()
            val paramsDecrypted = activity.cipherHelper.decrypt(params)
            val jObject = JSONObject(paramsDecrypted)
            // The list is cleared before the success check, so it stays empty when the server
            // reports failure.
            activity.editTemp.themeList.clear()

            if (jObject.getBoolean("success")) {
                EditMyServicesActivity.getViewModel(activity).saveTheme(jObject.toString())

                // "theme" holds a JSON object encoded as a string, so it is parsed a second time;
                // each ThemeList entry is stored as its string form.
                val mThemeObject = JSONObject(jObject.getString("theme"))
                val mThemeList = mThemeObject.getJSONArray("ThemeList").length()
                for (i in 0 until mThemeList) {

                    activity.editTemp.themeList
                            .add(mThemeObject.getJSONArray("ThemeList").get(i).toString())
                }

            } else {
                activity.errorDialog = ErrorDialog2(activity, "", (activity.getResources().getString(R.string.an_error) + jObject.getJSONObject("message").getInt("errorNumber") + ":"
                        + jObject.getJSONObject("message").getString("description")))
                activity.errorDialog!!.show()
                activity.errorDialog!!.setOnDismissListener(EditMyServicesDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = jObject }))

            }

        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }
}
