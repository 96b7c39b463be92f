/*
 * Runs one fingerprint authentication with a crypto object and reports only a successful match to
 * the rest of the app. startAuthentication creates the cancellation signal, keeps it in a field
 * and starts the scan, and stopAuthentication cancels through that same field. The framework then
 * calls back into the four overrides, which all pass through postResult. Only the success path
 * posts a FingerprintEvent on the default EventBus.
 */
package bravetia.com.hamrahbanksepah.utils.fingerprint

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import app.AppContext
import common.ui.toast.ToastMaker
import bravetia.com.hamrahbanksepah.R
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.FingerprintEvent

class FingerprintCallback(private val context: Context): FingerprintManager.AuthenticationCallback(){

    private var signal: CancellationSignal? = null

    //create cancellation signal to make it aware of a flow of authentication that it needs to cancel
    fun startAuthentication(manager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject){
        // The signal is stored before the permission check, so stopAuthentication can cancel it
        // even when the scan never started.
        val signal=CancellationSignal()
        this.signal = signal
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT)
                        != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Passing this makes the overrides below the receivers of the scan's outcome.
        manager.authenticate(cryptoObject, signal, 0, this, null)
    }

    fun stopAuthentication() {
        signal?.cancel()
    }


    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        errString?.let {
             val info = "Fingerprint Authentication error\n" + errString
           postResult(info,false)

        }

    }

    override fun onAuthenticationFailed() {
        val info="Fingerprint Authentication failed."
        postResult(info,false)
        ToastMaker.makeText(AppContext.get(), AppContext.get().resources.getString(R.string.change_fingerprint_error),1).show()
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        helpString?.let {
             val info="Fingerprint Authentication help\n" +helpString
            postResult(info,false)
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        val info="Fingerprint Authentication succeeded."
        postResult(info,true)
    }




    /**
     * Only a true flag reaches the bus, as an empty FingerprintEvent, and false results stop here.
     */
    private fun postResult(s: String,b:Boolean?){

        if (b!!){
            var entity= FingerprintEvent()
            EventBus.getDefault().post(entity)
            }
    }
}
