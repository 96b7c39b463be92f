/*
 * Handles the reply to the own-bank card lookup sent by AddDestinationCardFragment. The body is
 * decrypted with the fragment's encoder and parsed as JSON before the loading dialog closes. On
 * success, the owner's name is written into the form, the lookup inputs are hidden and the
 * number-and-owner summary is shown. The reply also sets ocrEnabled, so the next confirm click
 * adds the card instead of looking it up again. A refused reply opens an ErrorDialog2 whose
 * dismissal goes to CardAddErrorDismissListener, and any parse or view error ends in a
 * connection-error toast.
 */
package app.account.callback

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import app.AppContext
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply to the own-bank card lookup: shows the card's owner and turns the confirm button into
 * "add", or shows the server's error.
 */
class CardAddCallback(val owner: AddDestinationCardFragment) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        // Only the loading dialog is closed here; the user sees no message for a failed call.
        if (t is Exception) owner.loadingDialog!!.dismiss()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The !! on decrypt's result means a null result throws, which lands in the catch
            // block below.
            val res = JSONObject(owner.encoder.decrypt(response.body().toString())!!)
            owner.loadingDialog!!.dismiss()
            if (res.getBoolean("success")) {
                val card = res.getJSONObject("card")
                // For example, firstName "A" and lastName "B" become "A B" before both
                // normalizations run.
                val name = StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                        card.get("firstName").toString() + " " + card.get("lastName").toString()))
                val view = owner.requireView()
                val cardNumber = view.findViewById<CEditText>(ViewIds.targetaccount_to_add)
                // Setting this switches ConfirmClickListener to its add branch on the next click.
                owner.ocrEnabled = true
                view.findViewById<Button>(ViewIds.confirm_add_account).text = "افزودن کارت مقابل"
                // The name pre-fills the field that ConfirmClickListener later requires to be
                // non-empty before adding.
                view.findViewById<CEditText>(ViewIds.pin2_payment).setText(name)
                cardNumber.visibility = View.GONE
                view.findViewById<CTextView>(ViewIds.title_targetaccount_to_add).visibility = View.GONE
                view.findViewById<View>(ViewIds.ocr_title_edit).visibility = View.GONE
                view.findViewById<View>(ViewIds.ocr_button_edit).visibility = View.GONE
                view.findViewById<LinearLayout>(ViewIds.lin_properti).visibility = View.VISIBLE
                view.findViewById<CTextView>(ViewIds.new_account_owner_name).text = name
                // Hiding the input keeps its text, so the typed number can still be copied into
                // the summary.
                view.findViewById<CTextView>(ViewIds.new_account_number).text = cardNumber.text.toString()
                owner.numberTitle!!.text = owner.resources.getString(R.string.card_number_new)
                owner.ownerNameTitle!!.text = owner.resources.getString(R.string.card_owner_new)
            } else {
                owner.infoDialog = ErrorDialog2(
                    owner.activity, owner.resources.getString(R.string.error_in_dialog),
                    owner.resources.getString(R.string.an_error) + res.getJSONObject("message").getInt("errorNumber") +
                            ":" + res.getJSONObject("message").getString("description")
                )
                owner.infoDialog!!.show()
                // The listener keeps the parsed reply so it can read the error number when the
                // dialog closes.
                owner.infoDialog!!.setOnDismissListener(CardAddErrorDismissListener(this, res))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses ?. because the failure may have come from a null dialog, and throwing here
            // would escape the handler.
            owner.loadingDialog?.dismiss()
            ToastMaker.makeText(AppContext.get(), owner.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
