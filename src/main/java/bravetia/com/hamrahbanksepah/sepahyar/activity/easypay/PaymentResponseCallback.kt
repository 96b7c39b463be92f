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

/**
 * Handles the payment reply. It decrypts the body, then opens the result screen or shows an error
 * dialog.
 */
internal class PaymentResponseCallback(private val pay: BarcodeReaderPay) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only Exception failures dismiss the progress dialog. An Error subtype leaves it showing.
        val error = t is Exception

        if (error)
            BarcodeReaderPay.getProgressDialog(pay)!!.dismiss()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // Decryption and parsing come before the dismiss, so a failure here reaches the catch
            // with the progress dialog still open.
            val jSonObj = JSONObject(BarcodeReaderPay.getApiHelper(pay).decrypt(response.body().toString()))
            BarcodeReaderPay.getProgressDialog(pay)!!.dismiss()

            if (jSonObj.getBoolean("success")) {
                val jSonPaymentResult = JSONObject(jSonObj["paymentResult"].toString())

                // The comparison uses equals against a boxed Int 0, so a string "0" or a Long 0
                // takes the failure branch.
                if (jSonPaymentResult["ResultCode"] == 0) {
                    // On success the status word "success" goes in the merchant-name slot, and the
                    // other slots get the RRN, date, time, request id, card text and amount text.
                    BarcodeReaderPay.setMerchantName(pay, "success")
                    BarcodeReaderPay.setCardholderName(pay, jSonPaymentResult["Rrn"].toString())
                    BarcodeReaderPay.setReferenceNumber(
                            pay,
                            jSonPaymentResult["transactionDate"].toString()
                    )
                    BarcodeReaderPay.setTrackingCode(
                            pay,
                            jSonPaymentResult["transactionTime"].toString()
                    )
                    BarcodeReaderPay.setBankName(pay, jSonObj["requestId"].toString())
                    BarcodeReaderPay.setTransactionDate(pay, pay.findViewById<CardNumberEditText>(ViewIds.edtCardNumber).text.toString())
                    BarcodeReaderPay.setTransactionTime(pay, pay.findViewById<NormalEditText>(ViewIds.edtAmount).text.toString())
                    BarcodeReaderPay.triggerOpenResult(pay)
                } else {
                    // On failure the status word is "failed", and the result code and message go
                    // into the serial-number and transaction-id slots.
                    BarcodeReaderPay.setMerchantName(pay, "failed")
                    BarcodeReaderPay.setSerialNumber(
                            pay, jSonPaymentResult["ResultCode"].toString()
                    )
                    BarcodeReaderPay.setBankName(pay, jSonObj["requestId"].toString())
                    BarcodeReaderPay.setTransactionId(
                            pay,
                            jSonPaymentResult["ResultMessage"].toString()
                    )
                    BarcodeReaderPay.setReferenceNumber(
                            pay,
                            jSonPaymentResult["transactionDate"].toString()
                    )
                    BarcodeReaderPay.setTrackingCode(
                            pay,
                            jSonPaymentResult["transactionTime"].toString()
                    )
                    BarcodeReaderPay.triggerOpenResult(pay)
                }
            } else {
                // The message object must hold errorNumber and description. A missing key throws
                // and ends in the connection-error toast.
                BarcodeReaderPay.setLoader(
                        pay,
                        ErrorDialog2(
                                pay,
                                pay.resources.getString(R.string.error_in_dialog),
                                pay.resources.getString(R.string.an_error) + jSonObj.getJSONObject(
                                "message"
                        )
                                        .getInt("errorNumber") + ":" + jSonObj.getJSONObject("message").getString(
                                "description"
                        )
                        )
                )
                BarcodeReaderPay.getLoader(pay)!!.show()
                // The dismiss listener receives the whole decrypted response.
                BarcodeReaderPay.getLoader(pay)!!.setOnDismissListener(ErrorNumberDismissListener(jSonObj))

            }
        } catch (e: Exception) {
            e.printStackTrace()

            // The toast uses the application context.
            ToastMaker.makeText(
                    pay.applicationContext,
                    pay.resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
        }
    }
}
