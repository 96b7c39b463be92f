/*
 * Shared sweep gradient; reading it before assignment throws UninitializedPropertyAccessException.
 */
package bravetia.com.hamrahbanksepah.utils

import android.graphics.SweepGradient

lateinit var gradient: SweepGradient
