/*
 * Handles the server reply to an add-destination-card request. The body is decrypted with the
 * fragment's encryptor, parsed as JSON, and the code branches on its "success" flag. On success
 * the entry form is hidden, a StateHolder("show") event is posted on the default EventBus,
 * viewState becomes "one" and the Shetab card list is fetched again; the loading dialog is left
 * open on this path. On a server error the dialog is closed and an ErrorDialog2 is shown, with
 * ExpiredSessionDismissListener attached. Any exception while decrypting, parsing or finding views
 * ends in a connection-error toast.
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
import bravetia.com.hamrahbanksepah.retrofit.base.SourceDivisionType
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.StateHolder

class CardAddedCallback(internal val fragment: AddDestinationShetabCardFragment) : Callback<Any> {

    /**
     * Only Exception throwables are logged, not Errors. The loading dialog is dismissed with !!,
     * so it must have been created before the request was sent.
     */
    override fun  onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) Log.e("Exception", t.message.toString())
        fragment.loadingDialog!!.dismiss()
    }

    @SuppressLint
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The body's toString is taken as the encrypted payload. Its decryption must be a JSON
            // object holding a boolean "success"; anything else throws into the catch below.
            val res = JSONObject(
                fragment.encryptor.decrypt(
                    response.body().toString()
                )
            )
            if (res.getBoolean("success")) {
                val linProperti = fragment.requireView().findViewById<View>(ViewIds.lin_properti) as LinearLayout
                linProperti.visibility = View.GONE

                val targetaccount_to_add =
                    fragment.requireView().findViewById<View>(ViewIds.targetaccount_to_add) as CEditText
                targetaccount_to_add.visibility = View.GONE

                val title_targetaccount_to_add =
                    fragment.requireView().findViewById<View>(ViewIds.title_targetaccount_to_add) as CTextView
                title_targetaccount_to_add.visibility = View.GONE

                val ocrTitleEdit = fragment.requireView().findViewById<View>(ViewIds.ocr_title_edit) as CTextView
                ocrTitleEdit.visibility = View.GONE

                val ocrButtonEdit =
                    fragment.requireView().findViewById<View>(ViewIds.ocr_button_edit) as ImageView
                ocrButtonEdit.visibility = View.GONE

                val confirmAddAccount =
                    fragment.requireView().findViewById<View>(ViewIds.confirm_add_account) as Button
                confirmAddAccount.visibility = View.GONE

                // The event is posted before viewState changes and before the refetch starts, so
                // listeners see it first.
                EventBus.getDefault()
                    .post(
                        StateHolder(
                            "show"
                        )
                    )
                fragment.viewState = "one"

                // The loading dialog stays open while this fetch runs. DestinationCardListObserver
                // dismisses it when a DestinationCardList arrives.
                fragment.destinationCardViewModel.fetchDestinationCards(SourceDivisionType.SHETAB_CARD)
            } else {
                fragment.loadingDialog?.dismiss()
                // The message reads an_error + errorNumber + ":" + description, so errorNumber
                // 104001 with description "X" gives "<an_error>104001:X". If "message" or either
                // of its fields is missing, getJSONObject or getInt throws and the toast path runs
                // instead.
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
                // The listener keeps the whole response and reads errorNumber only when the dialog
                // closes.
                fragment.callback!!.setOnDismissListener(
                    ExpiredSessionDismissListener(
                        this,
                        res
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses a safe call here, unlike onFailure, so a missing dialog does not throw a second
            // time inside the handler.
            fragment.loadingDialog?.dismiss()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
