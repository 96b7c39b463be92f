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

class TransferResponseCallback(private val activity: EasyMoneyTransferActrivity) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            EasyMoneyTransferActrivity.getLoadingDialog(activity)!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Any failure here, in parsing or in a key lookup below, lands in the catch and shows
            // a connection-error toast.
            val responseBody: String = activity.initViewModels().decrypt(response.body().toString())
            val jsonObject = JSONObject(responseBody)
            // While a result is awaited, the loading dialog stays up because submitTransferFrom
            // follows below.
            if (!EasyMoneyTransferActrivity.isWaitingForResult(activity)) {
                EasyMoneyTransferActrivity.getLoadingDialog(activity)!!.dismiss()
            }
            if (jsonObject.getBoolean("success")) {
                EasyMoneyTransferActrivity.setReferenceCode(activity, jsonObject.getJSONObject("shetabCardInfoResponse").get("rrn").toString())
                EasyMoneyTransferActrivity.setBankName(activity, jsonObject.getJSONObject("shetabCardInfoResponse").get("bankID").toString())
                EasyMoneyTransferActrivity.setBankCode(activity, jsonObject.getJSONObject("shetabCardInfoResponse").get("bankIDDesc").toString())
                // The owner name joins firstName and lastName with one space before normalizing.
                EasyMoneyTransferActrivity.setOwnerName(activity, StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        jsonObject.getJSONObject("shetabCardInfoResponse").get("firstName").toString() + " " +
                                jsonObject.getJSONObject("shetabCardInfoResponse").get("lastName").toString())))

                EasyMoneyTransferActrivity.setControllingData(activity, jsonObject.getJSONObject("shetabCardInfoResponse").get("controllingData").toString())
                EasyMoneyTransferActrivity.setFirstName(activity, jsonObject.getJSONObject("shetabCardInfoResponse").get("firstName").toString())
                EasyMoneyTransferActrivity.setLastName(activity, jsonObject.getJSONObject("shetabCardInfoResponse").get("lastName").toString())
                EasyMoneyTransferActrivity.getTargetAccountText(activity)!!.text = EasyMoneyTransferActrivity.getOwnerName(activity)
                EasyMoneyTransferActrivity.getCardNumberText(activity)!!.text = StringUtil.formatCardNumber(EasyMoneyTransferActrivity.getBarcodeData(activity).cardNum)
                // setBankName stored bankID and setBankCode stored bankIDDesc, so this field shows
                // bankIDDesc.
                EasyMoneyTransferActrivity.getBankNameOneText(activity)!!.text = EasyMoneyTransferActrivity.getBankCode(activity)

                // RRN and sequence must already be cached when waiting, or the !! throws into the
                // catch.
                if (EasyMoneyTransferActrivity.isWaitingForResult(activity)) {
                   EasyMoneyTransferActrivity.submitTransferFrom(activity, BaseActivity.cacheViewModel.RRN.value!!, BaseActivity.cacheViewModel.sequence.value!!)
                }
                // A non-empty scanned amount is written in and locked so it cannot be edited.
                // amount itself must be non-null.
                if (EasyMoneyTransferActrivity.getBarcodeData(activity).amount!!.isNotEmpty()) {
                    EasyMoneyTransferActrivity.getAmountField(activity)!!.setText(EasyMoneyTransferActrivity.getBarcodeData(activity).amount)
                    EasyMoneyTransferActrivity.getAmountField(activity)!!.isEnabled = false
                }
                EasyMoneyTransferActrivity.getCommentField(activity)!!.setText(EasyMoneyTransferActrivity.getBarcodeData(activity).desc)
            } else {
                EasyMoneyTransferActrivity.setErrorDialog(activity, ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message").getInt("errorNumber") + ":" + jsonObject.getJSONObject("message").getString("description")))
                EasyMoneyTransferActrivity.getPinDialogHelper(activity)!!.show()
                // The listener reads errorNumber from this same response. Only 104001 opens
                // LoginActivity, with CLEAR_TOP.
                EasyMoneyTransferActrivity.getPinDialogHelper(activity)!!.setOnDismissListener {
                    if (jsonObject.getJSONObject("message").getInt("errorNumber") == 104001) {
                        val `in` = Intent(activity, LoginActivity::class.java)
                        `in`.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(`in`)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), 0).show()
        }
    }
}
