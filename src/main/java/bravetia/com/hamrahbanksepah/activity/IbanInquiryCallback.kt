/*
 * Handles the encrypted reply to an IBAN owner inquiry. A successful reply fills the activity's
 * destination fields from the first owner and the queried IBAN, then shows the transfer
 * confirmation. A failed reply shows an ErrorDialog2 whose dismiss listener gets the same parsed
 * reply. Decryption or parsing errors, and network failures that are Exceptions, close the loading
 * dialog.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class IbanInquiryCallback(val activity: SatnaMoneyTransferActivity) :
    Callback<Any> {
    /**
     * Only Exception subclasses close the loading dialog here; an Error leaves it open.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception)
            activity.loadingDialog.dismiss()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // An exception while decrypting, parsing or reading a missing field goes to the catch,
            // which closes the loading dialog and shows a connection-error toast.
            val result = activity.cryptoHelper.decrypt(response.body().toString())
            // The parsed reply is held in an ObjectRef so the dismiss listener created below can
            // read the same object after this method returns.
            val jsonObject: Ref.ObjectRef<JSONObject> = Ref.ObjectRef()
            jsonObject.element = JSONObject(result)
            activity.loadingDialog.dismiss()
            if (jsonObject.element.getBoolean("success")) {
                // The full name comes from entry 0 of ibanAccountOwnerList: firstName, a space,
                // then lastName, or nothing when that key is absent, with kaf and yeh normalized.
                // A firstName "X" with no lastName gives "X " with a trailing space.
                activity.destinationOwner = StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                    jsonObject.element.getJSONObject("ibanInquiry")
                        .getJSONArray("ibanAccountOwnerList").getJSONObject(
                            0
                        )["firstName"].toString() + " " +
                            if (jsonObject.element.getJSONObject("ibanInquiry")
                                    .getJSONArray("ibanAccountOwnerList").getJSONObject(0)
                                    .has("lastName")
                            ) jsonObject.element.getJSONObject(
                                "ibanInquiry"
                            ).getJSONArray("ibanAccountOwnerList").getJSONObject(0)["lastName"].toString()
                            else ""
                ))
                // The IBAN that was queried: dashes dropped, "IR" put in front when it is missing,
                // upper-cased.
                val queried = StringUtil.removeDashes(activity.targetAccount.text.toString())
                // The check runs before upper-casing, so "1234" becomes "IR1234" while "IR1234" is
                // kept as it is.
                if(queried.contains("IR"))
                    activity.destinationAccount =
                        queried.toUpperCase()
                else
                    activity.destinationAccount =
                    ("IR" + queried.toUpperCase())
                // The names are also stored separately, with an empty last name when that key is
                // missing.
                activity.destinationFirstName = jsonObject.element.getJSONObject("ibanInquiry")
                    .getJSONArray("ibanAccountOwnerList").getJSONObject(0)["firstName"].toString()
                activity.destinationLastName =
                    if (jsonObject.element.getJSONObject("ibanInquiry")
                            .getJSONArray("ibanAccountOwnerList").getJSONObject(0)
                            .has("lastName")
                    ) jsonObject.element.getJSONObject("ibanInquiry").getJSONArray(
                        "ibanAccountOwnerList"
                    ).getJSONObject(0)["lastName"].toString() else ""
                activity.showTransferConfirmation()
            } else {
                // The message is the an_error string followed by the errorNumber, a colon and the
                // description from the reply's message object.
                activity.errorDialog = ErrorDialog2(
                    activity,
                    activity.resources.getString(R.string.error_in_dialog),
                    (activity.resources.getString(
                        R.string.an_error
                    )
                            + (jsonObject.element.getJSONObject("message").getInt(
                        "errorNumber"
                    )).toString()
                            + ":"
                            + (jsonObject.element.getJSONObject("message")
                        .getString("description")))
                )
                activity.errorDialog!!.show()
                // This is attached after show(), and it checks the error number when the user
                // closes the dialog.
                activity.errorDialog!!.setOnDismissListener(
                    IbanInquiryDismissListener(
                        this,
                        jsonObject
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.makeText(
                activity.applicationContext,
                activity.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
