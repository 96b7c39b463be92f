/*
 * Handles the encrypted account-lookup reply for DestinationAccountFragment. After the body is
 * decrypted and parsed and the progress dialog closed, a successful reply puts the fragment in
 * edit mode, copies account number, type, IBAN and owner name into it, and swaps the
 * account-number input for the details panel. An unsuccessful reply shows an ErrorDialog2 whose
 * dismissal DetailErrorDismissListener handles. Exceptions anywhere in this path close the
 * progress dialog and show a connection-error toast.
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

class AccountInfoCallback(val fragment: DestinationAccountFragment) :
    Callback<Any?> {

    /**
     * Only Exceptions are logged; the progress dialog is closed for every failure.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        if (t is Exception) Log.e("Exception", t.message.toString())
        fragment.getProgressDialog()!!.dismiss()
    }

    @SuppressLint("")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            val cipher: CryptoHelper = fragment.getEncryptor()
            val jsonObject = JSONObject(
                cipher.decrypt(response.body().toString())
            )
            // Reached only after decryption and parsing succeed; a bad body leaves the dismissal
            // to the catch block.
            fragment.getProgressDialog()!!.dismiss()
            if (jsonObject.getBoolean("success") == true) {
                fragment.requireView().findViewById<Button>(ViewIds.confirm_add_account)
                    .text =
                    "افزودن حساب مقابل"

                // The getters read back below, getAccountName and getTitle, return the values set
                // in this block.
                fragment.setEditMode(true)

                fragment.setTitle(
                    jsonObject.getJSONObject("account").get("accNum").toString()
                )
                fragment.setAccountType(
                    jsonObject.getJSONObject("account").get("accountType")
                        .toString()
                )
                fragment.setDescription(
                    StringUtil.toEnglishDigits(
                        jsonObject.getJSONObject("account")
                            .get("iban").toString()
                    )
                )
                // Only the first customer is used, and an empty customerList makes
                // getJSONObject(0) throw, so the reply ends in the toast.
                val jarray = jsonObject.getJSONObject("account").getJSONArray("customerList")
                // For REAL_JOINT, firstname and lastname are each optional and become empty when
                // missing, so only firstname "A" yields "A " with a trailing space. Every type
                // other than REAL and REAL_JOINT uses nameDescPe. REAL needs both names and throws
                // into the catch block if one is missing. Each part goes through normalizeYeh,
                // then normalizeKaf.
                fragment.setAccountName(
                    if (jsonObject.getJSONObject("account")
                            .get("accountOwnershipType").toString() == "REAL_JOINT"
                    ) {
                        (if (jarray.getJSONObject(0).has("firstname")) StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                            jarray.getJSONObject(0).get("firstname").toString()
                        )) else "") + " " + (if (jarray.getJSONObject(0)
                                .has("lastname")
                        ) StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                            jarray.getJSONObject(0).get("lastname").toString()
                        )) else "")

                    } else if (jsonObject.getJSONObject("account")
                            .get("accountOwnershipType").toString() != "REAL"
                    ) {
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                            jarray.getJSONObject(0).get("nameDescPe")
                                .toString()
                        ))
                    } else {
                        StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                            jarray.getJSONObject(0).get("firstname")
                                .toString()
                        )) + " " + StringUtil.normalizeKaf(StringUtil.normalizeYeh(
                            jarray.getJSONObject(0).get("lastname").toString()
                        ))
                    }
                )
                // The built name prefills the pin2_payment field and, further down, the owner-name
                // text view.
                fragment.requireView().findViewById<CEditText>(ViewIds.pin2_payment)
                    .setText(fragment.getAccountName())


                fragment.requireView().findViewById<CEditText>(ViewIds.targetaccount_to_add)
                    .visibility = View.GONE
                // Only this lookup uses a safe call, so this title view may be absent; the other
                // lookups here assume their views exist.
                fragment.requireView().findViewById<CTextView>(ViewIds.title_targetaccount_to_add)
                    ?.visibility = View.GONE
                fragment.requireView().findViewById<LinearLayout>(ViewIds.lin_properti).visibility =
                    View.VISIBLE

                fragment.requireView().findViewById<CTextView>(ViewIds.new_account_owner_name)
                    .text =
                    fragment.getAccountName()
                fragment.requireView().findViewById<CTextView>(ViewIds.new_account_number).text =
                    fragment.getTitle()


            } else {
                // Same text layout as the other callbacks: an_error, errorNumber, ":" and
                // description. The dialog is kept through setBankDialog, and its dismiss listener
                // gets the whole reply to read the error number from.
                fragment.setBankDialog(
                    ErrorDialog2(
                        fragment.getActivity(), fragment.getResources()!!.getString(R.string.error_in_dialog),
                        jsonObject.getJSONObject("message").getInt("errorNumber").toString().let { fragment.getResources()!!.getString(R.string.an_error) + it + ":" + jsonObject.getJSONObject("message").getString("description") }

                    )
                )
                fragment.getBankDialog()!!.show()
                fragment.getBankDialog()!!.setOnDismissListener(
                    DetailErrorDismissListener(
                        this,
                        jsonObject
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            fragment.getProgressDialog()?.dismiss()
            ToastMaker.makeText(
                AppContext.get(),
                fragment.getResources()!!.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()

        }
    }
}
