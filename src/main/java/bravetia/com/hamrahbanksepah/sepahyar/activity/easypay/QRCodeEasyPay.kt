package bravetia.com.hamrahbanksepah.sepahyar.activity.easypay

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.WarningDialogYesNo
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import common.ui.toast.ToastMaker
import app.AppContext
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetMerchantCodeRequest
import bravetia.com.hamrahbanksepah.sepahyar.activity.SepahYarMainActivity
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BarcodeUtils
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class QRCodeEasyPay : SepahYarMainActivity(), ZBarScannerView.ResultHandler {

    // --- Listener Classes ---

    private inner class PayByTerminalCodeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(AppContext.get(), PayByTerminalCodeActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private inner class QRCodeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            toggleFlash()
        }
    }

    private inner class QRCodeBackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            onBackPressed()
        }
    }

    private inner class ReadStoragePermissionClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, 100)
        }
    }

    private inner class ResetAndDismissListener : View.OnClickListener {
        override fun onClick(v: View?) {
            permissionDialog!!.dismiss()
            requestCameraPermission()
        }
    }

    private inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            permissionDialog!!.dismiss()
        }
    }


    var scanner: ZBarScannerView? = null
    var permissionDialog: WarningDialogYesNo? = null
        private set
    var loadingDialog: LoadingDialog? = null
        private set
    private var flashOn = false
    private var merchantCodeCall: retrofit2.Call<String>? = null
    var paymentInfo: ErrorDialog2? = null
    var amount = 0L
    var terminalCode: Long = 0
    private lateinit var toolbarInterface: ToolbarInterface
    val cipher = CryptoHelper()

    // --- Lifecycle Methods ---

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_easy_pay)
        this.loadingDialog = LoadingDialog(this)

        setupScanner()
        try {
            this.toolbarInterface = this
        } catch (e: Exception) {
            e.printStackTrace()
        }
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "easy_pay")
        findViewById<AppCompatImageView>(ViewIds.backEasyPay)
            .setOnClickListener(QRCodeBackClickListener())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 100) {
            try {
                val selectedImage = data.data
                val imageBitmap: Bitmap
                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImage)
                    val barcodeUtils = BarcodeUtils()
                    handleScannedCode(barcodeUtils.scanBarcode(imageBitmap))
                } catch (e: Exception) {
                    ToastMaker.makeText(AppContext.get(), this.getString(R.string.barcode_error_two), Toast.LENGTH_LONG).show()
                    Log.i("TAG", "Some exception $e")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        scanner?.stopCamera()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 100) {
            if ((grantResults.isNotEmpty()) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startScanner()
            } else {
                showPermissionDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (scanner != null) {
            scanner!!.setResultHandler(this)
            scanner!!.startCamera()
        }

        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "easy_pay")
    }

    // --- Logic & Helper Methods ---

    private fun handleScannedCode(scanCode: String?) {
        val prefix = scanCode!!.take(3)
        val scan = scanCode.drop(4)
        val parts = scan.split(*arrayOf<String>(":"))
        // A pay code has at least five colon-separated parts; a shorter code is unknown
        if (prefix == "pay" && parts.size > 4) {
            val code = parts[0]
            val tele = parts[3]
            val amt = parts[4]
            // An empty amount field leaves the amount to the buyer, not to an earlier code
            amount = 0
            // Type 11 codes are in radix 32, type 12 codes are decimal
            if (code == "11") {
                terminalCode = tele.toInt(32).toLong()
                if (amt.isNotEmpty()) amount = amt.toInt(32).toLong()
            } else if (code == "12") {
                terminalCode = tele.toInt().toLong()
                if (amt.isNotEmpty()) amount = amt.toInt().toLong()
            }
            requestMerchantCode(terminalCode)
        } else {
            ToastMaker.makeText(this, this.getString(R.string.unknown_barcode), Toast.LENGTH_SHORT).show()
            Handler(Looper.getMainLooper()).postDelayed(ScannerResultRunnable(), 500)
        }
    }

    private inner class ScannerResultRunnable : Runnable {
        override fun run() {
            scanner!!.setResultHandler(this@QRCodeEasyPay)
            scanner!!.startCamera()
        }
    }

    private fun fetchMerchantCode(encryptedRequestBody: String) {
        merchantCodeCall = HamrahBankApp.primaryApi.getMerchantCode(encryptedRequestBody)
        enqueueCall(merchantCodeCall!!)
    }

    private fun requestMerchantCode(payCode: Long) {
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
                val clientNumber = PreferenceHelper.getString(AppContext.get(), "client_number")
                cId = cipher.decrypt(clientNumber!!)!!
            } catch (ex: Exception) {
                val clientNumber = PreferenceHelper.getString(AppContext.get(), "client_number")
                cId = clientNumber!!
            }
        }
        fetchMerchantCode(cipher.encrypt(Gson().toJson(getMerchantCodeRequest).toString()))
    }

    // Handles the response of the merchant code request
    private inner class QRCodeResponseCallback<T> : Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            loadingDialog!!.dismiss()
            ToastMaker.makeText(AppContext.get(), throwable.message.toString(), Toast.LENGTH_LONG).show()
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            loadingDialog!!.dismiss()
            val responseBody = response.body()?.toString()
            if (responseBody.isNullOrEmpty()) {
                ToastMaker.makeText(AppContext.get(), getString(R.string.no_terminal_code), Toast.LENGTH_LONG).show()
                return
            }
            val intent = Intent(AppContext.get(), BarcodeReaderPay::class.java)
                .putExtra("amount", amount)
                .putExtra("terminalCode", terminalCode)
                .putExtra("merchantResponse", responseBody)
            startActivity(intent)
        }
    }

    private fun <T> enqueueCall(call: retrofit2.Call<T>) {
        call.enqueue(QRCodeCallback(this) as Callback<T>)
    }

    override fun handleResult(rawResult: Result?) {
        handleScannedCode(rawResult!!.contents)
    }
    // --- UI & Hardware Methods ---

    private fun setupScanner() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkCameraPermission()
        } else {
            startScanner()
        }
    }

    private fun startScanner() {
        scanner = ZBarScannerView(this)
        findViewById<FrameLayout>(ViewIds.content_frame).addView(scanner)
        scanner!!.setBorderColor(resources.getColor(R.color.sepahyar_base))
        scanner!!.setAutoFocus(true)
        scanner!!.setLaserColor(resources.getColor(R.color.color_orange_statusbar))
        findViewById<AppCompatImageView>(ViewIds.imgFlash).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.imgLoadImage).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.imgLoadImage).bringToFront()
        findViewById<AppCompatImageView>(ViewIds.imgFlash).bringToFront()
        findViewById<ConstraintLayout>(ViewIds.layoutTerminalCode).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(ViewIds.layoutTerminalCode).bringToFront()

        findViewById<AppCompatImageView>(ViewIds.imgFlash).setOnClickListener(QRCodeClickListener())
        findViewById<AppCompatImageView>(ViewIds.imgLoadImage).setOnClickListener(ReadStoragePermissionClickListener())
        findViewById<ConstraintLayout>(ViewIds.layoutTerminalCode).setOnClickListener(PayByTerminalCodeClickListener())
    }

    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                requestCameraPermission()
            } else {
                requestCameraPermission()
            }
        } else {
            startScanner()
        }
    }

    fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), 100)
    }

    private fun showPermissionDialog() {
        permissionDialog = WarningDialogYesNo(
            this, getString(R.string.request_permission_alert),
            getString(R.string.request_permission_alert_description)
        )
        permissionDialog!!.show()
        permissionDialog!!.findViewById<Button>(bravetia.com.hamrahbanksepah.R.id.ok)
            .setOnClickListener(ResetAndDismissListener())
        permissionDialog!!.findViewById<Button>(bravetia.com.hamrahbanksepah.R.id.Cancel)
            .setOnClickListener(DismissClickListener())
    }

    fun toggleFlash() {
        flashOn = !flashOn
        scanner!!.setFlash(flashOn)
    }
}
