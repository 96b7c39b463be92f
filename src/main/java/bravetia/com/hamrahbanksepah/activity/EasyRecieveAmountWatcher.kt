package bravetia.com.hamrahbanksepah.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ViewIds

/**
 * A changed amount no longer matches a QR code made before, so the shown result is hidden until the
 * code is made again.
 */
class EasyRecieveAmountWatcher(private val activity: EasyRecieveActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.findViewById<View>(ViewIds.lin_barcode_result).visibility = View.GONE
    }

    override fun afterTextChanged(s: Editable?) {}
}
