/*
 * Handles the reply to BarcodeReaderPay's payment request as a Retrofit callback. The body is
 * decrypted with pay.apiHelper and parsed. On success, paymentResult's ResultCode chooses which of
 * two sets of fields is copied onto pay before pay.openResultScreen(), and merchantName holds
 * "success" or "failed" to mark which set was written. When success is false, the server's error
 * is shown in an ErrorDialog2 kept in pay.loader. A failed call, decryption or parse shows the
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.widget.Toast
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.CardNumberEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText

internal class PaymentResponseCallback(private val pay: BarcodeReaderPay) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Every failure dismisses the progress dialog and shows the connection-error toast.
        pay.progressDialog!!.dismiss()
        ToastMaker.makeText(
                pay.applicationContext,
                pay.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
        ).show()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The progress dialog is dismissed before decryption and parsing, so a failure here
            // reaches the catch with the dialog already closed.
            pay.progressDialog!!.dismiss()
            val jSonObj = JSONObject(pay.apiHelper.decrypt(response.body().toString()))

            if (jSonObj.getBoolean("success")) {
                // paymentResult is turned into text and parsed again, so it reads the same whether
                // it arrives as a nested object or as a JSON string.
                val jSonPaymentResult = JSONObject(jSonObj["paymentResult"].toString())

                // The value is compared by equals with the Int 0. The first branch is therefore
                // taken only when JSONObject parsed ResultCode as an Integer 0; a string "0" goes
                // to the failure branch.
                if (jSonPaymentResult["ResultCode"] == 0) {
                    pay.merchantName = "success"
                    pay.cardholderName = jSonPaymentResult["Rrn"].toString()
                    pay.referenceNumber = jSonPaymentResult["transactionDate"].toString()
                    pay.trackingCode = jSonPaymentResult["transactionTime"].toString()
                    pay.bankName = jSonObj["requestId"].toString()
                    // Card number and amount come from the form's current text as typed, not from
                    // the response.
                    pay.transactionDate = pay.findViewById<CardNumberEditText>(ViewIds.edtCardNumber).text.toString()
                    pay.transactionTime = pay.findViewById<NormalEditText>(ViewIds.edtAmount).text.toString()
                    pay.openResultScreen()
                } else {
                    // This branch also stores ResultCode and ResultMessage, and leaves
                    // cardholderName, transactionDate and transactionTime as they were.
                    pay.merchantName = "failed"
                    pay.serialNumber = jSonPaymentResult["ResultCode"].toString()
                    pay.bankName = jSonObj["requestId"].toString()
                    pay.transactionId = jSonPaymentResult["ResultMessage"].toString()
                    pay.referenceNumber = jSonPaymentResult["transactionDate"].toString()
                    pay.trackingCode = jSonPaymentResult["transactionTime"].toString()
                    pay.openResultScreen()
                }
            } else {
                // The dialog is kept in pay.loader, and after show() an ErrorNumberDismissListener
                // built from the whole response is attached. What happens on dismiss depends on
                // that listener.
                pay.loader = ErrorDialog2(
                                pay,
                                pay.resources.getString(R.string.error_in_dialog),
                                pay.resources.getString(R.string.an_error) + jSonObj.getJSONObject(
                                "message"
                        )
                                        .getInt("errorNumber") + ":" + jSonObj.getJSONObject("message").getString(
                                "description"
                        )
                        )
                pay.loader!!.show()
                pay.loader!!.setOnDismissListener(ErrorNumberDismissListener(jSonObj))

            }
        } catch (e: Exception) {
            // Missing keys throw JSONException, so a body without success, paymentResult or any
            // field read above ends here with the connection-error toast, even though the server
            // answered.
            e.printStackTrace()

            ToastMaker.makeText(
                    pay.applicationContext,
                    pay.resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
