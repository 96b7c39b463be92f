/*
 * Closes the loading dialog on every status update and notifies the fragment only for SUCCESSFUL;
 * null and other statuses stop there.
 */
package app.dialog.click

import androidx.lifecycle.Observer
import bravetia.com.hamrahbanksepah.utils.ResponseStatus

class StatusObserver(private val fragment: CardsFragment) : Observer<ResponseStatus?> {

    override fun onChanged(t: ResponseStatus?) {
        fragment.loadingDialog!!.dismiss()
        if (t === ResponseStatus.SUCCESSFUL) {
            fragment.onCardOperationSucceeded()
        }
    }

}
