/*
 * Dexter permission callback that launches the stored intent from the charge view's activity once
 * the permission is granted; a denial starts nothing.
 */
package bravetia.com.hamrahbanksepah.sepahyar.customview

import android.content.Intent

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

internal class ChargePermissionListener: PermissionListener {
    private val chargeView: ChargeTextView
    private val intent: Intent

    constructor(chargeView: ChargeTextView, intent: Intent) {
        this.chargeView = chargeView
        this.intent = intent
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        response.isPermanentlyDenied
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // Throws if chargeView.activity is null at grant time.
        chargeView.activity!!.startActivity(intent)

    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        // Lets the system request go ahead without showing any explanation first.
        token.continuePermissionRequest()
    }


}
