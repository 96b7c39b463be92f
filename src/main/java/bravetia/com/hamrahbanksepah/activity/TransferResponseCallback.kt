/*
 * Handles the server's reply to a card-info lookup for an easy transfer. The body is decrypted
 * with the screen's cipher and parsed as JSON. On success, the owner, bank and reference fields
 * are copied onto the screen and its views, and if the screen was waiting for this result the
 * transfer is submitted at once. On failure, an error dialog shows the error number and text, and
 * error 104001 opens login when the dialog is dismissed. A network failure, or any exception while
 * handling the reply, closes the loading dialog and shows a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.content.Intent
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class TransferResponseCallback(val activity: EasyMoneyTransferActrivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        activity.loadingDialog.dismiss()
        ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val responseBody: String = activity.requestCipher.decrypt(response.body().toString())!!
            val jsonObject = JSONObject(responseBody)
            // While waitingForResult is set, the loading dialog stays up because submitTransfer
            // follows.
            if (!activity.waitingForResult) {
                activity.loadingDialog.dismiss()
            }
            if (jsonObject.getBoolean("success")) {
                // Every value comes from the shetabCardInfoResponse object; a missing key throws
                // JSONException, which the catch below reports as a connection error.
                activity.referenceCode = jsonObject.getJSONObject("shetabCardInfoResponse").get("rrn").toString()
                activity.bankName = jsonObject.getJSONObject("shetabCardInfoResponse").get("bankID").toString()
                activity.bankCode = jsonObject.getJSONObject("shetabCardInfoResponse").get("bankIDDesc").toString()
                activity.ownerName = StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        jsonObject.getJSONObject("shetabCardInfoResponse").get("firstName").toString() + " " +
                                jsonObject.getJSONObject("shetabCardInfoResponse").get("lastName").toString()))

                activity.controllingData = jsonObject.getJSONObject("shetabCardInfoResponse").get("controllingData").toString()
                activity.firstName = jsonObject.getJSONObject("shetabCardInfoResponse").get("firstName").toString()
                activity.lastName = jsonObject.getJSONObject("shetabCardInfoResponse").get("lastName").toString()
                activity.targetAccountText.text = activity.ownerName
                activity.cardNumberText.text = StringUtil.formatCardNumber(activity.barcodeData.cardNum)
                activity.bankNameOneText.text = activity.bankCode

                if (activity.waitingForResult) {
                   // Uses the rrn and sequence cached in the shared view model, which must both be
                   // set.
                   activity.submitTransfer(BaseActivity.cacheViewModel.rrn.value!!, BaseActivity.cacheViewModel.sequence.value!!)
                }
                // A barcode that carries an amount fixes it: the field is filled and locked; a
                // null amount throws.
                if (activity.barcodeData.amount!!.isNotEmpty()) {
                    activity.amountField.setText(activity.barcodeData.amount)
                    activity.amountField.isEnabled = false
                }
                activity.commentField.setText(activity.barcodeData.desc)
            } else {
                activity.loadingDialog.dismiss()
                activity.pinDialogHelper = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message").getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description"))
                activity.pinDialogHelper!!.show()
                activity.pinDialogHelper!!.setOnDismissListener {
                    if (jsonObject.getJSONObject("message").getInt("errorNumber") == 104001) {
                        val `in` = Intent(activity, LoginActivity::class.java)
                        // CLEAR_TOP drops the screens above an existing login screen in the back
                        // stack.
                        `in`.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(`in`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
        }
    }
}
