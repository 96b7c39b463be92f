/*
 * Reacts to a single Dexter permission request on behalf of a bill fragment, and opens its scanner
 * only when the permission is granted.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class PayingTheBillsPermissionListener
    (

    private val fragment: PayingTheBillsFragment
) :
    PermissionListener {

    // Once the permission is granted, the scanner is opened through the fragment's static
    // runOpenScanner helper, with this listener's fragment passed in.
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        PayingTheBillsFragment.runOpenScanner(fragment)
    }

    // Denial does nothing, so the scanner stays closed. The rationale callback goes on to the
    // system prompt.
    override fun onPermissionDenied(response: PermissionDeniedResponse) {}
    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }

}
