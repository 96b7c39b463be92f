/*
 * Shows the splash screen: it fills in the app version and a season-and-year label from the
 * Persian calendar, plays the Lottie animation and posts navigationRunnable to run after 3000 ms.
 * On each resume it reads the app's first signing certificate, logs it and compares it with two
 * values. If the certificate matches neither, it finishes the task's activities that share this
 * affinity and ends the process before super.onResume runs.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianCalendar

class SplashScreenActivity : AppCompatActivity() {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread, so the delayed runnable runs there.
     */
    private val handler = Handler()
    private var navigationRunnable = SplashToActivationRunnable(this)

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Only NameNotFoundException is caught here. When it is thrown, both labels keep their
        // layout text, and the animation and delayed navigation below still run.
        try {
            val pInfo: PackageInfo = AppContext.get().packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            var cv2 = findViewById<CTextView>(ViewIds.version2)
            cv2.setText(resources.getString(R.string.version) + version)

            var pc = PersianCalendar()
            // Season label followed by the Persian year
            when (pc.getPersianMonth()) {
                // Months 1–3 give spring, 4–6 summer, 7–9 autumn and 10–12 winter. For example,
                // month 5 shows the summer label, a space, then the Persian year. Any other month
                // value leaves the label untouched.
                1, 2, 3 -> findViewById<CTextView>(ViewIds.version3).setText(
                    getString(R.string.spring) + " "
                            + pc.getPersianYear().toString()
                )
                4, 5, 6 -> findViewById<CTextView>(ViewIds.version3).setText(
                    getString(R.string.summer).toString() + " "
                            + pc.getPersianYear().toString()
                )
                7, 8, 9 -> findViewById<CTextView>(ViewIds.version3).setText(
                    getString(R.string.autumn).toString() + " "
                            + pc.getPersianYear().toString()
                )
                10, 11, 12 -> findViewById<CTextView>(ViewIds.version3).setText(
                    getString(R.string.winter).toString() + " "
                            + pc.getPersianYear().toString()
                )
            }


        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
        }

        var mani = findViewById<LottieAnimationView>(R.id.animation_view)
        mani.setScale(0.65f)
        mani.playAnimation()
        // Runs navigationRunnable once, 3000 ms from now, on the handler's looper.
        handler.postDelayed(navigationRunnable, 3000)

        // Context.getColor(int) needs API 23, so the status bar color is applied only from that
        // level on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this);
        }
    }


    override fun onResume() {
        // GET_SIGNATURES makes PackageManager fill in the signatures array. Only its first entry
        // is logged and compared.
        val info =
            AppContext.get().packageManager.getPackageInfo(
                AppContext.get().getPackageName(),
                PackageManager.GET_SIGNATURES
            )
        Log.i(
            "certbambo",
            info.signatures.get(0).toCharsString()
        )
        var l_cert = ""
        var m_cert = ""
        // Quit when the app is not signed with one of the expected certificates
        if (info.signatures.get(0).toCharsString() != l_cert && info.signatures.get(0).toCharsString() != m_cert) {

            // finishAffinity closes this activity and the ones beneath it with the same affinity.
            // System.exit then ends the process, so super.onResume below is never reached.
            finishAffinity()
            System.exit(0)
        }
        super.onResume()
    }

}
