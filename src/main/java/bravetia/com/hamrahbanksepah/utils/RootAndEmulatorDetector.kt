package bravetia.com.hamrahbanksepah.utils

import android.os.Build
import java.io.File

/**
 * Tells whether the app runs on a rooted device (an su binary on the usual paths, or a build
 * signed with test keys) or on an emulator image. Screens that show sensitive data warn and close
 * when it reports true.
 */
object RootAndEmulatorDetector {

    private val suPaths = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
        "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk")

    /** The same check, for callers that read it as a property. */
    val isDeviceCompromised: Boolean
        @JvmName("deviceCompromised") get() = isDeviceCompromised()

    @JvmStatic
    fun isDeviceCompromised(): Boolean {
        val rooted = Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
        val emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE == "goldfish" ||
                Build.HARDWARE == "ranchu" || Build.PRODUCT.startsWith("sdk")
        return rooted || emulator
    }
}
