/*
 * Handles the reply to the request that saves the user's information. The customer details come
 * from userInfo, under realCustomer or foreignRealCustomer depending on userType. Every path
 * except a false success flag ends by calling ActivationFlowHelper.prepareNavigation and starting
 * ShowInfoActivity with an intent built from those details. A successful reply, and any exception
 * while handling one, first stores preference flags and the customer object, encrypted, under
 * user_info. A network failure skips the storing but still navigates.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.content.Intent
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.AppContext
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

/**
 * A userType equal to "forigin" selects the foreignRealCustomer branch everywhere; any other value
 * is treated as an Iranian user whose details are read from realCustomer.
 */
class UserInfoCallback(
    private val activity: EnterPersonalDataActivity,
    private val userType: String,
    private val userInfo: JSONObject
) : Callback<String> {

    /**
     * Besides showing the toast, this builds the info intent from userInfo and navigates, without
     * writing any preference.
     */
    override fun onFailure(call: Call<String>, e: Throwable) {
        if (e is Exception) {
            EnterPersonalDataActivity.getLoadingDialog(activity).dismiss()
        }
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()

        val birthdate: String

        val intent: Intent;

        if (userType == "forigin") {

            val id = userInfo.getJSONObject("foreignRealCustomer").get("cId").toString()

            // Missing latin names become empty strings, so a first name F with no last name gives
            // "F " with a trailing space.
            val name = (if (userInfo.getJSONObject("foreignRealCustomer")
                .has("latinFirstName")
            ) userInfo.getJSONObject("foreignRealCustomer")
                .get("latinFirstName").toString() else "") + " " + (if (userInfo.getJSONObject("foreignRealCustomer")
                        .has("latinLastName")
                ) userInfo.getJSONObject("foreignRealCustomer")
                    .get("latinLastName").toString() else "")

            val universalID = userInfo.getJSONObject("foreignRealCustomer")
                .get("universalId").toString()

            // cId, universalId and the foreignRealCustomer object must exist, because get throws
            // JSONException otherwise and nothing in this method catches it.
            intent = ShowInfoActivity.createInternationalIntent(activity, "international_user", id, name, universalID)

            ActivationFlowHelper.prepareNavigation(activity)
            activity.startActivity(intent)


        } else {
            // iranian user
            val id = userInfo.getJSONObject("realCustomer").get("cId").toString()

            val name = (if (userInfo.getJSONObject("realCustomer")
                .has("firstname")
            ) userInfo.getJSONObject("realCustomer")
                .get("firstname").toString() else "") + " " + (if (userInfo.getJSONObject("realCustomer")
                        .has("lastname")
                ) userInfo.getJSONObject("realCustomer")
                    .get("lastname").toString() else "")

            val nationalCode = userInfo.getJSONObject("realCustomer")
                .get("nationalCode").toString()

            // Unlike the names and the father name, nationalCode and birthDate are read with get
            // and must be present.
            birthdate = userInfo.getJSONObject("realCustomer")
                .get("birthDate").toString()

            val fatherName = if (userInfo.getJSONObject("realCustomer")
                .has("fathername")
            ) userInfo.getJSONObject("realCustomer")
                .get("fathername").toString() else ""

            intent = ShowInfoActivity.createIranianIntent(activity, "iranian_user", id, name, birthdate, nationalCode, fatherName)

            ActivationFlowHelper.prepareNavigation(activity)
            activity.startActivity(intent)
        }


    }


    override fun onResponse(call: Call<String>, response: Response<String>) {
        val respone: JSONObject

        try {

            // The loading dialog is dismissed before decrypting, so it closes on every reply,
            // whether the branch below shows an error or navigates.
            EnterPersonalDataActivity.getLoadingDialog(activity).dismiss()

            val mecrophon = EnterPersonalDataActivity.getCipher(activity)
            respone = JSONObject(mecrophon.decrypt(response.body().toString()))

            if (!respone.getBoolean("success")) {
                // The message is the an_error string, errorNumber, a colon and description; no
                // navigation follows and no preference is written.
                EnterPersonalDataActivity.setErrorDialog(
                    activity,
                    ErrorDialog2(
                        activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + respone.getJSONObject("message").getInt("errorNumber") + ":" + respone.getJSONObject("message").getString("description")
                    )
                )
                EnterPersonalDataActivity.getErrorDialog(activity).show()
            } else {

                // SERVER_TOW_KEY is set only on this path; the catch below sets isInfoSaved and
                // isIranian but not this key.
                PreferenceHelper.putBoolean(activity, "SERVER_TOW_KEY", true)
                PreferenceHelper.putBoolean(AppContext.get(), "isInfoSaved", true)

                if (userType == "forigin") {
                    PreferenceHelper.putBoolean(AppContext.get(), "isIranian", false)

                    // The whole customer object is stored, encrypted by the cipher from getCipher,
                    // replacing any earlier user_info value.
                    PreferenceHelper.putString(activity.applicationContext, "user_info", EnterPersonalDataActivity.getCipher(activity).encrypt(userInfo.getJSONObject("foreignRealCustomer").toString()))


                    val id = userInfo.getJSONObject("foreignRealCustomer")
                        .get("cId").toString()

                    // Here the latin names are read with get, so a missing one throws. Control
                    // then jumps to the catch, which repeats the storing and navigation with
                    // empty-name fallbacks.
                    val name = userInfo.getJSONObject("foreignRealCustomer")
                        .get("latinFirstName").toString() + " " + userInfo.getJSONObject(
                        "foreignRealCustomer"
                    )
                        .get("latinLastName").toString()

                    val universalID = userInfo.getJSONObject("foreignRealCustomer")
                        .get("universalId").toString()

                    val intent = ShowInfoActivity.createInternationalIntent(activity, "international_user", id, name, universalID)
                    ActivationFlowHelper.prepareNavigation(activity)
                    activity.startActivity(intent)
                } else {

                    PreferenceHelper.putBoolean(AppContext.get(), "isIranian", true)

                    PreferenceHelper.putString(activity.applicationContext, "user_info", EnterPersonalDataActivity.getCipher(activity).encrypt(userInfo.getJSONObject("realCustomer").toString()))


                    val id = userInfo.getJSONObject("realCustomer")
                        .get("cId").toString()

                    // firstname and lastname are required on this path; the catch path reads them
                    // with optString instead.
                    val name = userInfo.getJSONObject("realCustomer")
                        .get("firstname")
                        .toString() + " " + userInfo.getJSONObject("realCustomer")
                        .get("lastname")
                        .toString()

                    val nationalCode = userInfo.getJSONObject("realCustomer")
                        .get("nationalCode").toString()

                    val birthdate = userInfo.getJSONObject("realCustomer")
                        .get("birthDate").toString()

                    val fatherName = if (userInfo.getJSONObject("realCustomer").has("fathername")) userInfo.getJSONObject("realCustomer").get("fathername").toString() else ""

                    val intent = ShowInfoActivity.createIranianIntent(activity, "iranian_user", id, name, birthdate, nationalCode, fatherName)
                    ActivationFlowHelper.prepareNavigation(activity)
                    activity.startActivity(intent)
                }
            }

        } catch (e: Exception) {
            // Any exception above, including a decrypt or parse failure or a missing field, is
            // treated as saved info: the toast is shown, the flags and user_info are stored, and
            // the user still moves on.
            e.printStackTrace()
            EnterPersonalDataActivity.getLoadingDialog(activity).dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()

            PreferenceHelper.putBoolean(AppContext.get(), "isInfoSaved", true)

            if (userType == "forigin") {
                PreferenceHelper.putBoolean(AppContext.get(), "isIranian", false)

                PreferenceHelper.putString(activity.applicationContext, "user_info", EnterPersonalDataActivity.getCipher(activity)
                    .encrypt(userInfo.getJSONObject("foreignRealCustomer").toString()))

                // This block has no handler of its own, so an exception here, such as a missing
                // cId or universalId, escapes onResponse.
                val id = userInfo.getJSONObject("foreignRealCustomer").get("cId").toString()
                var latinFirstName: String
                // Each latin name has its own try, so a missing first name does not lose the last
                // name; for example, only latinLastName L gives " L".
                try {
                    latinFirstName = userInfo.getJSONObject("foreignRealCustomer").get("latinFirstName").toString()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                    latinFirstName = ""
                }

                var latinLastName: String
                try {
                    latinLastName = userInfo.getJSONObject("foreignRealCustomer").get("latinLastName").toString()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    latinLastName = ""
                }

                val name = "$latinFirstName $latinLastName"

                val universalID = userInfo.getJSONObject("foreignRealCustomer").get("universalId").toString()

                val intent = ShowInfoActivity.createInternationalIntent(activity, "international_user", id, name, universalID)
                ActivationFlowHelper.prepareNavigation(activity)
                activity.startActivity(intent)
            } else {
                PreferenceHelper.putBoolean(AppContext.get(), "isIranian", true)

                PreferenceHelper.putString(activity.applicationContext, "user_info", EnterPersonalDataActivity.getCipher(activity)
                    .encrypt(userInfo.getJSONObject("realCustomer").toString()))

                val id = userInfo.getJSONObject("realCustomer").get("cId").toString()

                // optString returns an empty string for a missing key, so if both names are
                // missing the result is a single space.
                val name = userInfo.getJSONObject("realCustomer").optString("firstname") + " " + userInfo.getJSONObject("realCustomer").optString("lastname")

                val nationalCode = userInfo.getJSONObject("realCustomer").get("nationalCode").toString()

                val birthdate = userInfo.getJSONObject("realCustomer").get("birthDate").toString()

                // The father name falls back to an empty string, while cId, nationalCode and
                // birthDate must still be present.
                val fatherName = if (userInfo.getJSONObject("realCustomer").has("fathername")) userInfo.getJSONObject("realCustomer").get("fathername").toString() else ""

                val intent = ShowInfoActivity.createIranianIntent(activity, "iranian_user", id, name, birthdate, nationalCode, fatherName)
                ActivationFlowHelper.prepareNavigation(activity)
                activity.startActivity(intent)
            }

        }

    }
}
