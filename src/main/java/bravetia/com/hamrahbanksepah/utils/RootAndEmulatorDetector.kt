package bravetia.com.hamrahbanksepah.utils

import android.os.Build
import java.io.File

/**
 * Tells whether the device is rooted (an su binary in the system paths, or a test-keys build) or
 * an emulator (a generic build, or goldfish/ranchu hardware).
 */
object RootAndEmulatorDetector {
    private val suPaths = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su", "/vendor/bin/su",
        "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/app/Superuser.apk"
    )

    @JvmStatic
    fun isDeviceCompromised(): Boolean = isRooted() || isEmulator()

    private fun isRooted() = Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

    private fun isEmulator() = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.contains("sdk")
}
