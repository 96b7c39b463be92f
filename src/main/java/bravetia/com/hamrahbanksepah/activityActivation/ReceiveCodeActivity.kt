/*
 * Runs the activation step where the user enters a code sent to their phone. It reads the expected
 * code and the phone number from the launching Intent, stores the encrypted phone number in
 * preferences, and checks each code the PinView reports against the expected one, opening
 * EnterPersonalDataActivity on a match. An SMS receiver registered in setupPinView hands incoming
 * messages to SmsPinListener. A countdown timer reveals the resend group when it completes, and
 * resending goes out as an encrypted Retrofit call. The companion's static accessors let the
 * separate listener and callback classes reach this activity's private state.
 */
package bravetia.com.hamrahbanksepah.activityActivation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.text.watcher.setReferencedViewsClickListener

import lib.timer.countdown.CountdownTimer
import common.ui.toast.ToastMaker
import app.AppContext

import com.google.gson.Gson

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_recieve_code.*

import retrofit2.Call

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.base.SmsBroadcastReceiver
import bravetia.com.hamrahbanksepah.customview.PinView
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.SendPhoneNumberRequest
import bravetia.com.hamrahbanksepah.utils.ActivationFlowHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector

/**
 * Implementing PinView.CodeListener makes the pin view call onCodeChanged with the entered code.
 */
class ReceiveCodeActivity : AppCompatActivity(), PinView.CodeListener {

    /**
     * Each enqueueCall overwrites this, so onDestroy can cancel only the most recently enqueued
     * call.
     */
    private var pendingCall: Call<String>? = null
    /**
     * One instance encrypts both the stored phone number and the outgoing request body.
     */
    private val requestEncoder = CryptoHelper()
    private lateinit var smsReceiver: SmsBroadcastReceiver
    private lateinit var timer: CountdownTimer
    private lateinit var phoneNumber: String
    /**
     * Starts as the Intent extra but can be replaced through setActivationCode, after which
     * verifyCode compares against the new value.
     */
    private lateinit var activationCode: String
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var errorDialog: ErrorDialog2

    /**
     * createIntent writes the two extras under the same keys onCreate reads back, so a key changed
     * in one place must be changed in the other.
     */
    companion object Launcher {
        fun createIntent(context: Context, activationCode: String, phoneNumber: String): Intent {
            val intent = Intent(context, ReceiveCodeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("activation_code", activationCode)
            intent.putExtra("phone_number", phoneNumber)
            return intent
        }

        // Entry points for the listeners and callbacks of this screen.
        @JvmStatic
        fun getLoadingDialog(activity: ReceiveCodeActivity): LoadingDialog = activity.loadingDialog

        @JvmStatic
        fun getRequestEncoder(activity: ReceiveCodeActivity): CryptoHelper = activity.requestEncoder

        @JvmStatic
        fun getPhoneNumber(activity: ReceiveCodeActivity): String = activity.phoneNumber

        @JvmStatic
        fun setActivationCode(activity: ReceiveCodeActivity, activationCode: String) {
            activity.activationCode = activationCode
        }

        @JvmStatic
        fun getErrorDialog(activity: ReceiveCodeActivity): ErrorDialog2 = activity.errorDialog

        @JvmStatic
        fun setErrorDialog(activity: ReceiveCodeActivity, errorDialog: ErrorDialog2) {
            activity.errorDialog = errorDialog
        }

        @JvmStatic
        fun getTimer(activity: ReceiveCodeActivity): CountdownTimer = activity.timer

        /**
         * Forwards to requestActivationCode, which shows loadingDialog first, so it only works
         * once setupResendGroup has run in onCreate.
         */
        @JvmStatic
        fun resendCode(activity: ReceiveCodeActivity, phoneNumber: String) = activity.requestActivationCode(phoneNumber)

        @JvmStatic
        fun resetPinView(activity: ReceiveCodeActivity) = activity.clearPinFields()

        /**
         * Declared as Nothing because exitProcess ends the process and never returns.
         */
        @JvmStatic
        fun closeApp(activity: ReceiveCodeActivity): Nothing = activity.exitProcess()
    }


    /**
     * phoneNumber is assigned before setupDescription, which embeds it in the text. loadingDialog
     * is created in setupResendGroup before any resend click can use it. setLanguage runs last,
     * after the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recieve_code)
        phoneNumber = intent.getStringExtra("phone_number")
        PreferenceHelper.putString(this, "phone_number", requestEncoder.encrypt(phoneNumber))
        activationCode = intent.getStringExtra("activation_code")
        setupPinView()
        setupDescription()
        setupTimer()
        setupResendGroup()
        setupBackButton()
        setupFonts()
        setLanguage("EN")
    }

    /**
     * unregisterReceiver pairs with the registerReceiver call in setupPinView.
     */
    override fun onDestroy() {
        unregisterReceiver(smsReceiver)
        pendingCall?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        // This check runs on every resume, so on a flagged device a new dialog appears each time
        // the screen returns to the foreground.
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootDialog()
        }
        super.onResume()
    }

    private fun setupBackButton() {
        imgBack.setOnClickListener(FinishReceiveCodeClickListener(this))
    }

    private fun setupPinView() {
        pinview.setCodeObjectListener(this)
        pinview.setItemsBackground(resources.getDrawable(R.drawable.pinview_background))
        // The receiver gets a fixed sender and a message pattern as literals; SmsBroadcastReceiver
        // decides which messages match.
        smsReceiver = SmsBroadcastReceiver("6715000015", "*\u0628\u0627\u0646\u06a9 \u0633\u067e\u0647*")
        // Registered at runtime, so it only receives SMS_RECEIVED between onCreate and onDestroy.
        registerReceiver(smsReceiver, IntentFilter("android.provider.Telephony.SMS_RECEIVED"))
        smsReceiver.setListener(SmsPinListener(this))
    }

    private fun showRootDialog() {
        val dialog =
            AlertDialog.Builder(this).setMessage(R.string.root_device_dialog)
                .setTitle(R.string.dialog_alert_str).setCancelable(true).create()

        dialog.show()
        // setCancelable(true) lets the back key cancel the dialog, while
        // setCanceledOnTouchOutside(false) ignores taps outside it.
        dialog.setOnCancelListener(ReceiveCodeCancelListener(this))
        dialog.setOnDismissListener(ReceiveCodeDismissListener(this))
        dialog.setCanceledOnTouchOutside(false)
        object : CountDownTimer(10_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
            }
        }.start()
    }

    private fun setupResendGroup() {
        loadingDialog = LoadingDialog(this)
        // The listener is attached to every view the group references, so tapping any of them
        // triggers the resend flow.
        resendCodeGroup.setReferencedViewsClickListener(ReceiveCodeClickListener(this))
    }

    /**
     * Each tick value is split into minutes and remaining seconds. For example, 75 gives "1" and
     * 75 − 60 = "15", and any value under 60 gives "0" minutes. Seconds are not zero-padded, so 65
     * shows "5".
     */
    private fun setupTimer() {
        // 60 one-second ticks before the resend option is shown
        timer = CountdownTimer.builder()
            .initialDelay(0)
            .period(1)
            .take(60)
            .unit(TimeUnit.SECONDS)
            .onTick { seconds ->
                txtTimer.text = getString(
                    R.string.timer_format,
                    TimeUnit.SECONDS.toMinutes(seconds).toString(),
                    (TimeUnit.SECONDS.toSeconds(seconds) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.SECONDS.toMinutes(seconds)
                    )).toString()
                )
            }
            .onError { }
            .onComplete { ->
                resendCodeGroup.visibility = View.VISIBLE
                // Swapping visibility here means the resend option only appears after the
                // countdown completes.
                txtTimer.visibility = View.GONE
            }
            .build()
        timer.start()

    }

    @SuppressLint("SetTextI18n")
    private fun setupDescription() {
        // The phone number is concatenated between two fixed literals; SuppressLint silences the
        // lint warning for building display text this way.
        txtDescription.text =
            "\u06a9\u062f \u0641\u0639\u0627\u0644\u200c\u0633\u0627\u0632\u06cc \u0627\u0631\u0633\u0627\u0644 \u0634\u062f\u0647 \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 \u0647\u0645\u0631\u0627\u0647 " + phoneNumber + " \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f."
        txtDescription.typeface =
            Typeface.createFromAsset(assets, "IRANSansMobile_Light_F.ttf")
    }

    private fun setupFonts() {
        txtTimer.typeface = Typeface.createFromAsset(assets, "IRANSansMobile_Light_F.ttf")
        // Each child is cast to EditText, so any other child type throws ClassCastException. The
        // font is reloaded from assets for each child.
        for (i in 0 until pinview.childCount) {
            (pinview.getChildAt(i) as EditText).typeface =
                Typeface.createFromAsset(assets, "IRANSansMobile_Light_F.ttf")
        }
    }

    override fun onCodeChanged(code: String) {
        verifyCode(code)
    }

    /**
     * This is an exact string comparison. On a match it stores the encrypted phone number again
     * under the application context, marks activation complete, then starts the next screen. On a
     * mismatch it shows an error toast with a duration argument of 0.
     */
    private fun verifyCode(code: String) {
        if (code == activationCode) {
            PreferenceHelper.putString(
                AppContext.get(),
                "phone_number",
                requestEncoder.encrypt(phoneNumber)
            )
            ActivationFlowHelper.markCompleted(this)
            startActivity(EnterPersonalDataActivity.createIntent(this))
        } else ToastMaker.error(this, getString(R.string.entered_code_is_incorrect), 0).show()
    }

    /**
     * This changes the process-wide default Locale as well as the base context's resources. The
     * Locale constructor lowercases the language, so "EN" becomes "en".
     */
    fun setLanguage(language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
    }

    /**
     * Clears every cell, then focuses the first one, which requires the pin view to have at least
     * one child.
     */
    private fun clearPinFields() {
        for (i in 0 until pinview.childCount) {
            (pinview.getChildAt(i) as EditText).setText("")
        }
        (pinview.getChildAt(0) as EditText).requestFocus()
    }

    /**
     * The call is stored before it is enqueued, so it can be cancelled while in flight; its result
     * goes to ReceiveCodeCallback.
     */
    private fun enqueueCall(call: Call<String>) {
        pendingCall = call
        call.enqueue(ReceiveCodeCallback(this))
    }

    private fun sendPhoneNumber(encryptedBody: String?) {
        enqueueCall(HamrahBankApp.primaryApi.sendPhoneNumber(encryptedBody))
    }

    /**
     * The request holds the mobile number and the device's ANDROID_ID. It is serialized to JSON
     * with Gson, encrypted, and sent as a single string body.
     */
    private fun requestActivationCode(phoneNumber: String) {
        loadingDialog.show()
        val request = SendPhoneNumberRequest()
        request.setMobile(phoneNumber)
        request.setUdId(
            Settings.Secure.getString(
                this.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
        sendPhoneNumber(
            requestEncoder.encrypt(
                Gson().toJson(request).toString()
            )
        )
    }

    /**
     * finishAffinity closes the activities in this task's affinity, then exitProcess(0) terminates
     * the process.
     */
    private fun exitProcess(): Nothing {
        finishAffinity();
        kotlin.system.exitProcess(0)
    }

}
