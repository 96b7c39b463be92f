/*
 * Handles the card-info lookup for a Shetab card transfer. It decrypts and parses the body, copies
 * the rrn, bank and owner fields from shetabCardInfoResponse onto the activity, then either
 * submits the transfer directly or shows the confirm step. The cardsLoading flag chooses that path
 * and also decides whether the progress dialog is dismissed here. A server error opens an
 * ErrorDialog2 with a dismiss listener, and any exception shows a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

internal class OriginCardTransferCallback(val activity: OriginCardMoneyTransferActivity) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val jsonObject = JSONObject(activity.cryptoHelper.decrypt(response.body().toString()))
            // While cardsLoading is true, the progress dialog stays open across the submitTransfer
            // call that follows.
            if (!activity.cardsLoading) activity.progressDialog!!.dismiss()
            if (jsonObject.getBoolean("success")) {
                val shetabCardInfoResponse = jsonObject.getJSONObject("shetabCardInfoResponse")
                activity.rrn = shetabCardInfoResponse["rrn"].toString()
                activity.bankCode_ = shetabCardInfoResponse["bankID"].toString()
                activity.bankTitle_ = shetabCardInfoResponse["bankIDDesc"].toString()
                // The owner name joins the first and last names with a space and passes the result
                // through toEnglishDigits. The raw names are also stored separately below.
                activity.ownerName = StringUtil.toEnglishDigits(
                        shetabCardInfoResponse["firstName"].toString() + " " + shetabCardInfoResponse["lastName"].toString())
                activity.controllingData = shetabCardInfoResponse["controllingData"].toString()
                activity.firstName = shetabCardInfoResponse["firstName"].toString()
                activity.lastName = shetabCardInfoResponse["lastName"].toString()
                if (activity.cardsLoading) {
                    // When cardsLoading is set, rrn and sequence come from the shared
                    // cacheViewModel rather than from this response. The !! throws if either
                    // LiveData has no value yet, and the catch then handles it.
                    val rrnLd = BaseActivity.cacheViewModel.rrn.value!!
                    val seqLd = BaseActivity.cacheViewModel.sequence.value!!
                    activity.submitTransfer(rrnLd, seqLd)
                } else
                    activity.showConfirmStep()
            } else {
                activity.progressDialog?.dismiss()
                activity.errorDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog),
                        activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject("message").getInt("errorNumber")
                                + ":" + jsonObject.getJSONObject("message").getString("description"))
                activity.errorDialog!!.show()
                // The listener receives this callback and the error JSON so it can act once the
                // dialog closes.
                activity.errorDialog!!.setOnDismissListener(ErrorCodeDismissListenerA(this, jsonObject))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.progressDialog?.dismiss()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
            // bankCode_ is reset to empty after any exception, so no bank code from this lookup
            // survives a failed parse.
            activity.bankCode_ = ""
        }

    }

    /**
     * On a network failure the progress dialog is closed and nothing else is shown.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception)
            activity.progressDialog!!.dismiss()
    }
}
