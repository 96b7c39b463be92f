/* Stand-in for the RxFingerprint library (not served by Maven Central): only the availability check the settings list calls, asked of the platform's fingerprint service. */
package com.mtramin.rxfingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public final class RxFingerprint {
    private RxFingerprint() {
    }

    /** True when the device has fingerprint hardware and at least one enrolled finger. */
    public static boolean isAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
