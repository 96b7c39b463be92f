/*
 * Handles the login call's Retrofit result. The response body is decrypted with the activity's
 * crypto and parsed as JSON. On success, flags are stored through PreferenceHelper, the stored
 * client number may be replaced by the server's cId, an "exitForce" state opens
 * ActivationInitActivity, and versionInfo decides whether an optional or forced update dialog is
 * shown with a list of server URLs. Otherwise an ErrorDialog2 reports the server's error number
 * and description. Transport failures, and any exception while parsing, end in a connection-error
 * toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ViewIds
import app.dialog.adapters.UpdateDialogAdapter
import app.ui.dialog.CheckForUpdateDialog
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activityActivation.ActivationInitActivity
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.server.ServerInfo
import java.util.Random

class LoginResponseCallback(val activity: LoginActivity) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {

        // Only Exception subclasses dismiss the loading dialog; any other Throwable leaves it
        // showing, though the toast still appears.
        val e = t as? Exception
        if (e != null) {
            activity.loadingDialog!!.dismiss()
        }
        ToastMaker.makeText(
            activity.applicationContext,
            activity.getString(R.string.connection_error),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        try {
            // Any decrypt or parse failure, and any missing key further down, jumps to the final
            // catch. Preferences written before the failure stay written.
            val result = JSONObject(activity.crypto.decrypt(response.body().toString()))
            // The list is filled only when an update dialog is built. In the forced case it is
            // also handed to the dismiss listener.
            val serverInfoList = ArrayList<ServerInfo>()

            if (result.getBoolean("success")) {

                // The notification flag is both stored and applied immediately to the notification
                // layout's visibility.
                PreferenceHelper
                    .putBoolean(activity.applicationContext, "notification_status", result.getBoolean("notification"))
                if (result.getBoolean("notification")) {
                    activity.findViewById<RelativeLayout>(ViewIds.notification_layout).visibility =
                        View.VISIBLE
                } else
                    activity.findViewById<RelativeLayout>(ViewIds.notification_layout).visibility = View.GONE

                PreferenceHelper.putBoolean(activity, "payment_state", result.getBoolean("payment"))


                // The stored client number is normally encrypted; fall back to the raw value if decryption fails
                val clientNumber =
                    try {
                        activity.crypto.decrypt(
                            PreferenceHelper.getString(AppContext.get(), "client_number")!!
                        )!!

                    } catch (e: Exception) {
                        // If the preference is absent, the first !! throws inside the try and this
                        // one throws again, so control reaches the outer catch and the toast.
                        PreferenceHelper.getString(AppContext.get(), "client_number")!!

                    }

                // The infix `and` does not short-circuit, so "state" is read even when the number
                // has no dash. The replacement happens only when the stored number contains "-"
                // and the state is "completed". The new value is the encrypted appInfo cId, so
                // later reads take the decrypt branch.
                if (
                (clientNumber.contains("-")) and
                        (result.get("state").toString() == "completed")
                ) {


                    PreferenceHelper
                        .putString(
                            AppContext.get(), "client_number", activity.crypto
                                .encrypt(
                                    result.getJSONObject("appInfo")
                                        .get("cId")
                                        .toString()
                                )
                        )

                }


                // This activity is not finished here, and processing continues with versionInfo
                // below.
                if (result.get("state").toString() == "exitForce") {


                    PreferenceHelper.putBoolean(AppContext.get(), "first_lunch", false)

                    val intent = Intent(activity, ActivationInitActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    activity.startActivity(intent)

                }

                // The force flag is stored whatever the alarm value is.
                PreferenceHelper.putBoolean(
                    activity.applicationContext,
                    "force",
                    result.getJSONObject("versionInfo").getBoolean("force")
                )

                // When alarm is true, force is never checked for the dialog. For example, alarm
                // true with force true shows only the optional dialog, with its cancel button, in
                // one case of four.
                if (result.getJSONObject("versionInfo").getBoolean("alarm")) {
                    // Optional update: prompt only on roughly one response in four
                    val rand = Random()
                    // nextInt(4) returns 0 to 3, and only one of those four values, 2, shows the
                    // dialog.
                    if (rand.nextInt(4) == 2) {
                        val dialogTitle =
                            activity.resources.getString(R.string.check_for_update_dialog_title)
                        activity.checkForUpdateDialog = CheckForUpdateDialog(
                            activity,
                            dialogTitle,
                            result.getJSONObject("versionInfo").getString("message")
                        )
                        activity.checkForUpdateDialog.show()
                        activity.checkForUpdateDialog.setCanceledOnTouchOutside(false)
                        activity.checkForUpdateDialog.titleView.setTextColor(
                            activity.resources.getColor(
                                R.color.color_green
                            )
                        )

                        // Each urlInfos entry becomes a ServerInfo of serverName and url. An entry
                        // missing either key throws after the dialog is already shown, leaving it
                        // with an empty list and raising the toast.
                        val serversSize =
                            result.getJSONObject("versionInfo").getJSONArray("urlInfos").length()
                        for (i in 0 until serversSize) {
                            val jsonObject =
                                result.getJSONObject("versionInfo").getJSONArray("urlInfos")
                                    .getJSONObject(i)
                            serverInfoList.add(
                                ServerInfo(
                                    jsonObject.getString("serverName"),
                                    jsonObject.getString("url")
                                )
                            )
                        }

                        val updateAdapter = UpdateDialogAdapter(serverInfoList)
                        // A grid with a span count of 1 lays the servers out as a single vertical
                        // column.
                        val layoutManager = GridLayoutManager(activity, 1)
                        layoutManager.orientation = LinearLayoutManager.VERTICAL
                        activity.checkForUpdateDialog.recyclerView!!.layoutManager = layoutManager
                        activity.checkForUpdateDialog.recyclerView!!.adapter = updateAdapter
                    }
                } else {

                    if (result.getJSONObject("versionInfo").getBoolean("force")) {
                        // Fingerprint use is turned off while a forced update is pending.
                        activity.fingerprintAllowed = false
                        val dialogTitle = activity.resources.getString(R.string.check_for_update_dialog_title)
                        activity.checkForUpdateDialog = CheckForUpdateDialog(
                            activity, dialogTitle,
                            result.getJSONObject("versionInfo").getString("message")
                        )
                        activity.checkForUpdateDialog.show()
                        activity.checkForUpdateDialog.titleView.setTextColor(
                            activity.resources.getColor(
                                R.color.color_red2
                            )
                        )
                        activity.checkForUpdateDialog.setCanceledOnTouchOutside(false)

                        val serversSize = result.getJSONObject("versionInfo").getJSONArray("urlInfos").length()
                        for (i in 0 until serversSize) {
                            val jsonObject =
                                result.getJSONObject("versionInfo").getJSONArray("urlInfos").getJSONObject(i)
                            serverInfoList.add(
                                ServerInfo(
                                    jsonObject.getString("serverName"),
                                    jsonObject.getString("url")
                                )
                            )
                        }

                        val updateAdapter = UpdateDialogAdapter(serverInfoList)
                        val layoutManager = GridLayoutManager(activity, 1)
                        layoutManager.orientation = LinearLayoutManager.VERTICAL
                        activity.checkForUpdateDialog.recyclerView!!.layoutManager = layoutManager
                        activity.checkForUpdateDialog.recyclerView!!.adapter = updateAdapter
                        // A forced update cannot be cancelled
                        activity.checkForUpdateDialog.cancelButton.visibility = View.GONE
                        // The listener receives this callback, the parsed result and the filled
                        // server list, so the later handling works from the same data.
                        activity.checkForUpdateDialog.setOnDismissListener(
                            RefreshOnDismissListener(
                                this,
                                result,
                                serverInfoList
                            )
                        )
                    }
                }

            } else {

                val dialogTitle = activity.resources.getString(R.string.error_in_dialog)
                // The body is the an_error text followed by errorNumber, a colon and the
                // description. For example, error 12 with description "x" ends in "12:x". A
                // non-integer errorNumber or a missing key throws into the catch.
                val dialogBody =
                    activity.resources.getString(R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" + result.getJSONObject(
                        "message"
                    ).getString("description")

                activity.updateDialog = (
                    ErrorDialog2(
                        activity,
                        dialogTitle,
                        dialogBody
                    )
                )

                activity.updateDialog!!.show()
            }

        } catch (e: Exception) {

            // Any exception in onResponse, including a JSONException from a missing key, is
            // reported with the same toast as a network failure.
            e.printStackTrace()
            ToastMaker.makeText(
                activity.applicationContext, activity.getString(
                    R.string.connection_error
                ), Toast.LENGTH_SHORT
            ).show()
        }

    }
}
