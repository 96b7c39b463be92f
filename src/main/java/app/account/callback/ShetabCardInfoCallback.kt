/*
 * Handles the reply to a Shetab card-info lookup. The body is decrypted and parsed, and the
 * loading dialog is closed before any branch. On success the form switches to edit mode: the
 * owner's name and the "bankIDDesc" value are stored on the fragment and shown in the confirmation
 * fields, the card-number input is hidden, and the titles change to their card versions. On a
 * server error an ErrorDialog2 with a DialogErrorDismissListener is shown. Exceptions end in a
 * connection-error toast.
 */
package app.account.callback

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil

class ShetabCardInfoCallback(internal val fragment: AddDestinationShetabCardFragment) : Callback<Any>{
    /**
     * As in CardAddedCallback, only Exceptions are logged, and the dialog must exist for the !!
     * dismiss.
     */
    override fun  onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) Log.e("Exception", t.message.toString())
        fragment.loadingDialog!!.dismiss()
    }

    @SuppressLint
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val res = JSONObject(
                fragment.encryptor.decrypt(
                    response.body().toString()
                )
            )
            // Dismissed before branching because neither branch starts a follow-up request that
            // would keep the dialog in use.
            fragment.loadingDialog!!.dismiss()
            if (res.getBoolean("success")) {
                val confirm = fragment.requireView().findViewById<Button>(ViewIds.confirm_add_account)
                // The confirm button now carries a fixed label for adding the looked-up card, and
                // editMode is set to match.
                confirm.text = "افزودن کارت مقابل"
                fragment.editMode = true
                // pendingCardNumber receives the "bankIDDesc" text, which is later shown in
                // new_account_number.
                fragment.pendingCardNumber = (res.getJSONObject("shetabCardInfoResponse").get("bankIDDesc").toString())
                // Each part goes through normalizeYeh and then normalizeKaf before being joined
                // with one space; firstName "A" and lastName "B" give "A B". A missing
                // "shetabCardInfoResponse" or name key throws into the catch.
                fragment.lastRrn = (StringUtil.normalizeKaf(StringUtil.normalizeYeh(res.getJSONObject("shetabCardInfoResponse").get("firstName").toString())) + " " + StringUtil.normalizeKaf(StringUtil.normalizeYeh(res.getJSONObject("shetabCardInfoResponse").get("lastName").toString())))
                (fragment.requireView().findViewById<View>(ViewIds.pin2_payment) as CEditText).setText(
                    fragment.lastRrn
                )
                // The number input and its title are hidden, while lin_properti is shown.
                // CardAddedCallback hides lin_properti after the card is added.
                val targetaccount_to_add = fragment.requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText
                targetaccount_to_add.setVisibility(View.GONE)
                val title_targetaccount_to_add = fragment.requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView
                title_targetaccount_to_add.setVisibility(View.GONE)
                val linProperti = fragment.requireView().findViewById<View>(ViewIds.lin_properti) as LinearLayout
                linProperti.setVisibility(View.VISIBLE)
                val ocrTitleEdit = fragment.requireView().findViewById<View>(ViewIds.ocr_title_edit) as CTextView
                ocrTitleEdit.setVisibility(View.GONE)
                val ocrButtonEdit = fragment.requireView().findViewById<View>(ViewIds.ocr_button_edit) as ImageView
                ocrButtonEdit.setVisibility(View.GONE)
                val name = fragment.requireView().findViewById<View>(ViewIds.new_account_owner_name) as CTextView
                name.setText(fragment.lastRrn)
                val accountNumber = fragment.requireView().findViewById<View>(ViewIds.new_account_number) as CTextView
                accountNumber.setText(fragment.pendingCardNumber)
                // numberTitle and ownerNameTitle must already be bound, or the !! throws after the
                // other views have been updated.
                fragment.numberTitle!!.text = fragment.resources.getString(R.string.card_number_new)
                fragment.ownerNameTitle!!.text = fragment.resources.getString(R.string.card_owner_new)
            } else {
                // Same message format as CardAddedCallback: an_error + errorNumber + ":" +
                // description.
                fragment.callback =
                    ErrorDialog2(
                        fragment.activity,
                        fragment.resources.getString(R.string.error_in_dialog),
                        fragment.resources.getString(R.string.an_error) + res.getJSONObject(
                            "message"
                        ).getInt("errorNumber") + ":" + res.getJSONObject("message").getString(
                            "description"
                        )
                    )
                fragment.callback!!.show()
                // The listener is attached after show() and receives this callback and the full
                // response.
                fragment.callback!!.setOnDismissListener(DialogErrorDismissListener(this, res))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.loadingDialog?.dismiss()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
