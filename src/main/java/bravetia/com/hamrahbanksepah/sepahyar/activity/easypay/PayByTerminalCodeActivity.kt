/*
 * Lets the user type a terminal code, asks the server for the matching merchant, and opens
 * BarcodeReaderPay with the answer. The submit button and the keyboard's enter action both parse
 * the text into savedCode and then call requestMerchantCode. That method shows the loading dialog,
 * builds an encrypted GetMerchantCodeRequest and sends it through fetchMerchantCode and
 * enqueueCall. TerminalCodeResponseCallback dismisses the dialog, then either shows a toast or
 * starts the next screen, reading savedCode back from the activity, so savedCode must be set
 * before each request.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import common.ui.toast.ToastMaker
import app.AppContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetMerchantCodeRequest
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class PayByTerminalCodeActivity : SepahYarMainActivity() {

    /**
     * requestMerchantCode uses this one helper both to decrypt the stored client number and to
     * encrypt the outgoing JSON.
     */
    val cipher = CryptoHelper()
    /**
     * Created in onCreate, shown before each request and dismissed by the response callback, which
     * dereferences it with !!.
     */
    var loadingDialog: LoadingDialog? = null
    private var merchantCodeCall: retrofit2.Call<String>? = null
    var paymentInfo: ErrorDialog2? = null
    /**
     * Holds the last code parsed from input; the response callback forwards it as the
     * "merchantCode" extra.
     */
    var savedCode: Long = 0
    private lateinit var toolbarInterface: ToolbarInterface

    private class TeleCodeSubmitListener(private val activity: PayByTerminalCodeActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Dashes are removed before parsing, so "123-456" becomes 123456. Empty, non-digit or
            // out-of-range text gives null, and the click is then ignored without sending a
            // request.
            activity.savedCode = activity.findViewById<NormalEditText>(ViewIds.edtTeleCode).text.toString().replace("-", "").toLongOrNull() ?: return
            activity.requestMerchantCode(activity.savedCode)
        }
    }

    private class TerminalCodeEditorActionListener(private val activity: PayByTerminalCodeActivity) : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only IME_NULL, the action reported for an enter key press, starts a lookup;
            // returning false for other actions leaves them to the default handling.
            if (actionId != EditorInfo.IME_NULL) return false
            activity.savedCode = view.text.toString().replace("-", "").toLongOrNull() ?: return false
            activity.requestMerchantCode(activity.savedCode)
            return true
        }
    }

    private class TerminalCodeBackClickListener(private val activity: PayByTerminalCodeActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            activity.onBackPressed()
        }
    }

    private class TerminalCodeResponseCallback<T>(private val activity: PayByTerminalCodeActivity) : Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            activity.loadingDialog!!.dismiss()
            ToastMaker.makeText(AppContext.get(), throwable.message.toString(), Toast.LENGTH_LONG).show()
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            activity.loadingDialog!!.dismiss()
            // Retrofit's body() is null for unsuccessful HTTP responses, so both an error status
            // and an empty body end in the no_terminal_code toast.
            val responseBody = response.body()?.toString()
            if (responseBody.isNullOrEmpty()) {
                ToastMaker.makeText(AppContext.get(), activity.getString(R.string.no_terminal_code), Toast.LENGTH_LONG).show()
                return
            }
            // This activity is not finished here, so going back returns to the code entry screen.
            val intent = Intent(AppContext.get(), BarcodeReaderPay::class.java)
                .putExtra("merchantCode", activity.savedCode)
                .putExtra("serverResponse", responseBody)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_by_terminal_code)
        this.loadingDialog = LoadingDialog(this)

        findViewById<AppCompatImageView>(ViewIds.backTeleCode).setOnClickListener(TerminalCodeBackClickListener(this))

        try {
            this.toolbarInterface = this
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // onResume calls this again, so the toolbar is restored each time the screen returns to
        // the front.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "easy_pay")

        findViewById<NormalEditText>(ViewIds.edtTeleCode).setOnEditorActionListener(bravetia.com.hamrahbanksepah.sepahyar.activity.easypay.TerminalCodeEditorActionListener(this))

        findViewById<EditText>(ViewIds.edtTeleCode).typeface = Typeface.createFromAsset(assets, "IRANSansMobile_Light_F.ttf")

        findViewById<Button>(ViewIds.btnInquiryTelePaymentCode).setOnClickListener(bravetia.com.hamrahbanksepah.sepahyar.activity.easypay.TeleCodeSubmitListener(this))

    }

    override fun onResume() {
        super.onResume()
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "easy_pay")
    }

    override fun onStart() {
        super.onStart()

        findViewById<NormalEditText>(ViewIds.edtTeleCode).requestFocus()
        // Focusing the field and setting SOFT_INPUT_STATE_VISIBLE opens the keyboard on the code
        // field each time the activity becomes visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }


    fun requestMerchantCode(payCode: Long) {
        // The dialog is shown here, and both methods of TerminalCodeResponseCallback dismiss it.
        this.loadingDialog!!.show()
        val getMerchantCodeRequest = GetMerchantCodeRequest().apply {
            telepardazCode = payCode
            clientVersion = AppContext.get().packageManager
                .getPackageInfo(AppContext.get().packageName, 0).versionName
            deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
            osVersion = "android ${Build.VERSION.SDK_INT}"
            udId = Settings.Secure.getString(AppContext.get().contentResolver, Settings.Secure.ANDROID_ID)
            // Falls back to the plain client number when encryption fails
            try {
                // The stored client number is decrypted first. Any exception, including the one !!
                // raises on a null decrypt result, moves to the catch block, which sends the
                // stored value unchanged.
                val clientNumber = PreferenceHelper.getString(AppContext.get(), "client_number")
                cId = cipher.decrypt(clientNumber!!)!!
            } catch (ex: Exception) {
                val clientNumber = PreferenceHelper.getString(AppContext.get(), "client_number")
                cId = clientNumber!!
            }
        }
        // The whole request is turned into JSON by Gson and then encrypted, so the server gets one
        // encrypted string.
        fetchMerchantCode(cipher.encrypt(Gson().toJson(getMerchantCodeRequest).toString()))
    }

    private fun fetchMerchantCode(encryptedRequestBody: String) {
        merchantCodeCall = HamrahBankApp.primaryApi.getMerchantCode(encryptedRequestBody)
        // The call is kept in merchantCodeCall and runs asynchronously; its outcome arrives in the
        // callback, not here.
        enqueueCall(merchantCodeCall!!)
    }

    private fun <T> enqueueCall(call: retrofit2.Call<T>) {
        call.enqueue(bravetia.com.hamrahbanksepah.sepahyar.activity.easypay.TerminalCodeResponseCallback(this) as Callback<T>)
    }
}
