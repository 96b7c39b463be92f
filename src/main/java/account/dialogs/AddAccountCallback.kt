/*
 * Handles the Retrofit reply to an account inquiry made by EditOtherBankAccountFragment. The body
 * is decrypted with the fragment's requestCipher and parsed as JSON. On success, the inquiry's
 * account number and first owner's names are stored on the fragment and the confirm button is
 * relabelled. With addMode 1 these are shown for the user to confirm; any other mode builds an
 * AddOtherBankDestinationAccountRequest at once and passes it, encrypted, to sendUpdateAccount. On
 * a failure reply, an ErrorDialog2 shows the server's error number and description, and
 * AddAccountDismissListener acts when it closes.
 */
package account.dialogs

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import common.ui.toast.ToastMaker
import app.AppContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.request.AddOtherBankDestinationAccountRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import app.ViewIds
import app.ui.dialog.ErrorDialog2

/**
 * accountNumber and description are read only in the direct-submit branch, when addMode is not 1.
 */
class AddAccountCallback(
    val presenter: EditOtherBankAccountFragment,
    private val addMode: Int,
    private val accountNumber: String?,
    private val description: String?
) :
    Callback<Any?> {

    @SuppressLint("SetTextI18n")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        // A null body, bad ciphertext, missing key or empty owner list throws into the catch
        // below, which shows a connection-error toast.
        try {
            presenter.loadingDialog!!.dismiss()
            // Holding the parsed JSON in a Ref lets the same object be handed to the dismiss
            // listener on the failure path.
            val jsonHolder = Ref.ObjectRef<JSONObject>()
            jsonHolder.element = JSONObject(presenter.requestCipher!!.decrypt(response.body().toString()))
            if (jsonHolder.element!!.getBoolean("success")) {

                presenter.requireView().findViewById<Button>(ViewIds.confirm_add_account).setText("افزودن حساب مقابل")
                presenter.editing=true
                // Fields written on the fragment here are read later; firstName and lastName are
                // reused by the direct-submit branch below.
                presenter.targetAccountNumber = jsonHolder.element!!.getJSONObject("ibanInquiry").get("accountNumber").toString()
                presenter.targetIban=""
                // bankCode gets the first owner's first and last name joined by a space, e.g.
                // firstName F and lastName L give "F L". Only index 0 of ibanAccountOwnerList is
                // read.
                presenter.bankCode = jsonHolder.element!!.getJSONObject("ibanInquiry").getJSONArray("ibanAccountOwnerList")
                    .getJSONObject(
                        0
                    ).get("firstName").toString() + " " + jsonHolder.element!!.getJSONObject("ibanInquiry")
                    .getJSONArray("ibanAccountOwnerList").getJSONObject(
                        0
                    ).get(
                        "lastName"
                    ).toString()
                presenter.firstName = jsonHolder.element!!.getJSONObject("ibanInquiry").getJSONArray("ibanAccountOwnerList")
                    .getJSONObject(
                        0
                    ).get("firstName").toString()
                presenter.lastName = jsonHolder.element!!.getJSONObject("ibanInquiry").getJSONArray("ibanAccountOwnerList")
                    .getJSONObject(
                        0
                    ).get("lastName").toString()
                // Mode 1 hides the account input and reveals lin_properti, filled with the owner
                // name and account number for the user to check.
                if (addMode == 1) {
                    presenter.loadingDialog!!.dismiss()

                    presenter.requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
                        .setVisibility(View.GONE)
                    presenter.requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add)
                        .setVisibility(View.GONE)

                    presenter.requireView().findViewById<LinearLayout>(ViewIds.lin_properti)
                        .setVisibility(View.VISIBLE)
                    // pin2_payment receives the same owner name held in bankCode.
                    presenter.requireView().findViewById<CEditText>(ViewIds.pin2_payment).setText(presenter.bankCode)
                    presenter.requireView().findViewById<CTextView>(ViewIds.new_account_owner_name).setText(presenter.bankCode)
                    presenter.requireView().findViewById<CTextView>(ViewIds.new_account_number)
                        .setText(presenter.targetAccountNumber)

                } else {
                    // The nickname comes from preferences and is decrypted with the same cipher;
                    // the names come from the inquiry just parsed.
                    val targetAccountRequest = AddOtherBankDestinationAccountRequest()
                    targetAccountRequest.nickname =
                        presenter.requestCipher!!.decrypt(
                            PreferenceHelper.instance.getString(
                                AppContext.get(),
                                "nickname"
                            )!!
                        )
                    targetAccountRequest.accountNumber = accountNumber
                    targetAccountRequest.firstName = presenter.firstName
                    targetAccountRequest.lastName = presenter.lastName
                    targetAccountRequest.description = description
                    // The request is serialised with Gson and encrypted before sending; the reply
                    // is handled elsewhere.
                    presenter.sendUpdateAccount(
                        presenter.requestCipher!!.encrypt(Gson().toJson(targetAccountRequest).toString())
                    )
                }
            } else {
                // The message text is the an_error string plus errorNumber, ":" and description,
                // e.g. errorNumber 7 and description D give the an_error text followed by "7:D".
                presenter.dialogListener = ErrorDialog2(
                    presenter.activity,
                    presenter.resources.getString(R.string.error_in_dialog),
                    presenter.resources.getString(R.string.an_error) + jsonHolder.element!!
                        .getJSONObject("message").getInt("errorNumber") + ":" + jsonHolder.element!!.getJSONObject(
                        "message"
                    ).getString(
                        "description"
                    )
                )
                presenter.dialogListener!!.show()
                // The listener is attached right after show and runs once the user closes the
                // dialog.
                presenter.dialogListener!!.setOnDismissListener(
                    AddAccountDismissListener(
                        this,
                        jsonHolder
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastMaker.makeText(
                AppContext.get(),
                presenter.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Logs only when the throwable is an Exception, but dismisses the loading dialog in every
     * case.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message.toString())
        }
        presenter.loadingDialog!!.dismiss()
    }

}
