/*
 * Handles the reply to adding or renaming an own-bank destination card. The body is decrypted with
 * the fragment's encoder and parsed as JSON. On success, the add-card form is hidden, a
 * StateHolder("show") event is posted, the fragment's state becomes "one", and SEPAH_CARD
 * destination cards are fetched again. The loading dialog is not closed on that path, so it stays
 * up into the refetch. On a refused reply, the loading dialog closes and an ErrorDialog2 shows the
 * error, whose dismissal prompts a new login for 104001.
 */
package app.account.callback

import android.view.View
import android.widget.Toast
import app.AppContext
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import common.ui.toast.ToastMaker
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply to adding or renaming an own-bank destination card: back to the refreshed list, or the
 * server's error (104001 asks the user to log in again).
 */
class SepahCardCallback(private val fragment: AddDestinationCardFragment) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only the loading dialog is closed; no message is shown for a failed call.
        if (t is Exception) fragment.loadingDialog!!.dismiss()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val res = JSONObject(fragment.encoder.decrypt(response.body().toString())!!)
            if (res.getBoolean("success")) {
                val view = fragment.requireView()
                // Hides the summary block, the card input and its title, both OCR controls and the
                // confirm button.
                for (id in intArrayOf(ViewIds.lin_properti, ViewIds.targetaccount_to_add, ViewIds.title_targetaccount_to_add,
                        ViewIds.ocr_title_edit, ViewIds.ocr_button_edit, ViewIds.confirm_add_account)) {
                    view.findViewById<View>(id).visibility = View.GONE
                }
                EventBus.getDefault().post(StateHolder("show"))
                fragment.state = "one"
                // The loading dialog is left open here and is not closed anywhere in this success
                // branch.
                fragment.viewModel.fetchDestinationCards(SourceDivisionType.SEPAH_CARD)
            } else {
                fragment.loadingDialog!!.dismiss()
                // Read once, so the dismiss lambda compares the same number that the dialog
                // displays.
                val errorNumber = res.getJSONObject("message").getInt("errorNumber")
                fragment.infoDialog = ErrorDialog2(
                    fragment.activity, fragment.resources.getString(R.string.error_in_dialog),
                    fragment.resources.getString(R.string.an_error) + errorNumber + ":" +
                            res.getJSONObject("message").getString("description")
                )
                fragment.infoDialog!!.show()
                fragment.infoDialog!!.setOnDismissListener {
                    if (errorNumber == 104001) (fragment.activity as BaseActivity).showLoginAgain()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. so that a null dialog does not throw a second time inside the catch.
            fragment.loadingDialog?.dismiss()
            ToastMaker.makeText(AppContext.get(), fragment.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
