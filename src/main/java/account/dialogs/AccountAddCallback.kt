/*
 * Handles the encrypted reply to an add-account request for EditOtherBankAccountFragment. The body
 * is decrypted with the fragment's cipher and parsed as JSON. A true success flag hides the add
 * form, posts state and title events on EventBus, returns the fragment to view state "one" and
 * reloads the account list. A false flag shows an ErrorDialog2 built from the message object, and
 * any exception on the way ends in a connection-error toast.
 */
package account.dialogs

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder
import common.ui.toast.ToastMaker

class AccountAddCallback(val fragment: EditOtherBankAccountFragment) : Callback<Any> {

    /**
     * A transport failure is logged only when the throwable is an Exception; the loading dialog is
     * closed either way and nothing is shown to the user.
     */
    override fun onFailure(call: Call<Any>, e: Throwable) {
        if (e is Exception) {
            Log.e("Exception", e.message.toString())
        }
        // only the loading dialog is dismissed
        fragment.getLoadingDialog()!!.dismiss()

    }

    @SuppressLint("")
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val cipher: CryptoHelper = fragment.getRequestCipher()

            // The body's toString() is taken as the ciphertext; a decrypt or parse failure jumps
            // to the catch block, whose null-safe dismiss then closes the loading dialog.
            val jsonObject = JSONObject(
                cipher.decrypt(response.body().toString())
            )

            //dismissing loadingDialog
            fragment.getLoadingDialog()!!.dismiss()

            // getBoolean throws when the success key is absent, so such a reply is handled like a
            // broken one and ends in the toast.
            if (jsonObject.getBoolean("success") == true) {
                val linItem: LinearLayout = fragment.requireView().findViewById(ViewIds.lin_properti)
                linItem.visibility = View.GONE
                val accountNumber: CEditText = fragment.requireView().findViewById(ViewIds.targetaccount_to_add)
                accountNumber.visibility = View.GONE
                val titleNumberAccount : CTextView = fragment.requireView().findViewById(ViewIds.title_targetaccount_to_add)
                titleNumberAccount.visibility = View.GONE
                val confirmButton : Button = fragment.requireView().findViewById(ViewIds.confirm_add_account)
                confirmButton.visibility = View.GONE

                // setting UI of activity
                val stateHolder = StateHolder("show")
                // StateHolder("show") and the fixed TitleHolder text go out on the default
                // EventBus; what they change on screen depends on their subscribers.
                EventBus.getDefault().post(stateHolder)
                val titleHolder = TitleHolder("مدیریت حساب\u200cها")
                EventBus.getDefault().post(titleHolder)
                //showing the first layout
                fragment.setViewState("one")

                // request the account list again
                fragment.getOtherBankDestinationAccountListViewModel.requestCardList()


            } else { // handling api error

                // The dialog text is an_error, the error number, a colon and the description, so
                // errorNumber 5 with description "X" gives the an_error string followed by "5:X".
                // The dialog is stored on the fragment, shown, then given a FailDismissListener
                // holding the parsed reply in a Ref.ObjectRef.
                fragment.setDialogListener(
                    ErrorDialog2(
                        fragment.getActivity(), fragment.getResources().getString(R.string.error_in_dialog),
                        jsonObject.getJSONObject("message").getInt("errorNumber").toString().let {
                            fragment.getResources().getString(R.string.an_error) + it + ":" + jsonObject.getJSONObject(
                                "message"
                            ).getString("description")
                        }
                    )
                )
                fragment.getDialogListener()!!.show()
                fragment.getDialogListener()!!.setOnDismissListener(
                    FailDismissListener(
                        this,
                        Ref.ObjectRef<JSONObject?>().apply { element = jsonObject }
                    )
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
            fragment.getLoadingDialog()?.dismiss()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.getResources().getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()

        }
    }
}
