/*
 * Handles the server reply to a scanned QR code lookup. The body is decrypted with the activity's
 * cipher and parsed as JSON. On success, the merchant's code and name go to the BarcodeReaderPay
 * screen together with the activity's own terminal code and amount. A reply with success false
 * shows an ErrorDialog2 whose dismiss listener gets the whole reply. A failed call, or any
 * exception while handling a reply, closes the progress dialog, toasts, and resumes the camera
 * preview.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.widget.Toast
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R

class QRCodeCallback(private val easyPay: QRCodeEasyPay) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            // A failed call closes the progress dialog, shows a connection toast and re-arms the
            // scanner, which stopped its preview and dropped its handler when it read the code.
            easyPay.loadingDialog!!.dismiss()
            ToastMaker.makeText(easyPay.applicationContext, easyPay.resources.getString(R.string.connection_error_qr), Toast.LENGTH_SHORT).show()
            easyPay.scanner?.resumeCameraPreview(easyPay)
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Any exception from here on, whether from decryption, JSON parsing or a missing key,
            // skips to the catch block.
            val decMessage = easyPay.cipher.decrypt(response.body().toString())
            val JS = JSONObject(decMessage)
            easyPay.loadingDialog!!.dismiss()
            if (JS.getBoolean("success")) {
                val JS9 = JSONObject(JS.get("merchantInfo").toString())
                // MerchantCode is converted through its string form to Int, so a non-numeric or
                // too-large value throws and lands in the catch.
                val terminalCode = (JS9.get("MerchantCode").toString()).toInt()
                val name = JS9.get("MerchantName_Fa").toString()
                easyPay.hideKeyboard(easyPay)
                val intent = BarcodeReaderPay.createIntent(easyPay, terminalCode, name, easyPay.terminalCode, easyPay.amount)
                easyPay.startActivity(intent)
            } else {
                // For example, errorNumber 12 with description "X" appends "12:X" to the an_error
                // text.
                easyPay.paymentInfo = (ErrorDialog2(easyPay, easyPay.resources.getString(R.string.error_in_dialog), easyPay.resources.getString(R.string.an_error) + JS.getJSONObject("message").getInt("errorNumber") + ":" + JS.getJSONObject("message").getString("description")))
                easyPay.paymentInfo!!.show()
                easyPay.paymentInfo!!.setOnDismissListener(ErrorNumberVerifyDismissListener(JS))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            easyPay.loadingDialog!!.dismiss()
            ToastMaker.makeText(easyPay.applicationContext, easyPay.resources.getString(R.string.connection_error_qr), Toast.LENGTH_SHORT).show()
            // Any error shows a connection toast and re-arms the scanner, as a failed call does.
            easyPay.scanner?.resumeCameraPreview(easyPay)
        }

    }

}
