/*
 * Dexter single-permission callback for BillInfoFragment: a grant starts the fragment's scanner,
 * while a denial or a rationale request leaves the screen unchanged.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class BillInfoPermissionListener internal constructor(private val fragment: BillInfoFragment) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // The scanner is started only from this grant path.
        fragment.startScanner()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {

    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {

    }

}
