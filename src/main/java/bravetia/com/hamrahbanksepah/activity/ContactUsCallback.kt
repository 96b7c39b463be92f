/*
 * Handles the server reply to a contact-us submission from ContactUsActivity. The body is
 * decrypted with the activity's cryptoHelper and parsed as JSON. On success the form fields are
 * cleared and a thank-you dialog is shown. Otherwise an error dialog shows the server's error
 * number and description and gets a chain of dismiss listeners built from the parsed reply. Any
 * exception while handling the reply, and any transport failure, ends in the connection-error
 * toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.util.Log
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class ContactUsCallback(activity: ContactUsActivity) : Callback<Any> {

    val activity: ContactUsActivity

    init {
        this.activity = activity
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {

            // The loading dialog is dismissed before decryption so that it still goes away when
            // decrypting or parsing throws and the catch block shows the toast.
            activity.loadingDialog!!.dismiss()
            val dataObject = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            if (dataObject.getBoolean("success")) {

                activity.subjectEdit!!.setText("")

                activity.emailEdit!!.setText("")

                activity.mobileEdit!!.setText("")

                activity.contentEdit!!.setText("")

                activity.originAccountSpinner!!.setSelection(0)

                activity.errorDialog = ErrorDialog2(activity, "ارسال نظر", "کاربر گرامی نظر شما با موفقیت ثبت شد.\nسپاس")
                activity.errorDialog!!.show()

            } else {
                // The message reads an_error + errorNumber + ":" + description, so errorNumber 12
                // with description "x" appends "12:x". A missing message object throws
                // JSONException into the catch.
                activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + dataObject.getJSONObject("message").getInt("errorNumber") + ":" + dataObject.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()

                // The parsed reply is passed in a Ref.ObjectRef so the dismiss listeners can read
                // it. ResetFieldsDismissListener wraps this ContactUsDismissListener, and
                // ResetFieldsDismissListener is the one attached to the dialog.
                val loginAgain = ContactUsDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = dataObject })
                activity.errorDialog!!.setOnDismissListener(ResetFieldsDismissListener(this, loginAgain))

            }

        } catch (e: Exception) {
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The loading dialog is dismissed and the connection-error toast is shown.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {

        activity.loadingDialog!!.dismiss()
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
    }
}
