/*
 * Handles the reply to the depositary accounts request. The body is decrypted with the activity's
 * request helper and parsed as JSON. On success, each customerAccounts entry becomes an
 * AccountFull in destinationItems, the actual and available totals are summed and shown, and the
 * list is bound to secondRecycler. On a failure flag, an ErrorDialog2 shows the server's error
 * number and description, and any exception ends in a connection-error toast. The activity's
 * loadingDialog must be set before the call, since both callbacks dismiss it.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravetia.customuicomponent.views.CTextView
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ViewIds
import app.transfer.adapter.RequestAdapter
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.accounts.AccountFull

class DepositaryAccountsCallback(val activity: DepositaryServicesActivity) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // Only Exception subclasses dismiss the loading dialog; other Throwables leave it showing,
        // and no message is given.
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        try {
            // Decoding and parsing come before the dismiss. If either throws, the catch dismisses
            // and shows the connection-error toast.
            val res = JSONObject(
                activity.requestHelper.decrypt(
                    response.body().toString()
                )
            )
            activity.loadingDialog!!.dismiss()
            // Totals and the list are reset before filling, so a repeated reply replaces the
            // earlier accounts instead of adding to them.
            activity.totalAvailable = 0
            activity.totalActual = 0
            activity.destinationItems!!.clear()
            if (res.getBoolean("success")) {
                // Each pass re-reads customerAccounts[i].account from res. An empty array leaves
                // the list empty and both totals at zero, and the adapter is still bound. A
                // missing key throws into the catch, leaving the list and totals partly filled and
                // the recycler untouched.
                for (i in 0 until res.getJSONArray("customerAccounts").length()) {
                    // The owner name comes from the on-screen title_name_account text and is the
                    // same for every account; it is not read from the reply.
                    activity.destinationItems!!.add(
                        AccountFull(
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("accNum").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("iban").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("accountTypeDesc").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("createDate").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("createBranchCode").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("accountOwnershipType").toString(),
                            activity.findViewById<CTextView>(ViewIds.title_name_account).text.toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("actualAmount").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("availableAmount").toString(),
                            res.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account")
                                .get("accountType").toString()
                        )
                    )
                    // The running total is turned back into a string and passed with this
                    // account's availableAmount string to StringUtil.sumLongs; actualAmount is
                    // handled the same way below.
                    activity.totalAvailable = StringUtil.sumLongs(
                        activity.totalAvailable.toString(),
                        res.getJSONArray("customerAccounts")
                            .getJSONObject(i)
                            .getJSONObject("account")
                            .get("availableAmount").toString()
                    )
                    activity.totalActual = StringUtil.sumLongs(
                        activity.totalActual.toString(),
                        res.getJSONArray("customerAccounts")
                            .getJSONObject(i)
                            .getJSONObject("account")
                            .get("actualAmount").toString()
                    )
                }
                // The actual total goes to realAllBalanceView and the available total to
                // realAllBalanceRemovableView, both formatted with thousands separators.
                activity.realAllBalanceView!!.text =
                    StringUtil.addThousandsSeparators(activity.totalActual.toString())
                activity.realAllBalanceRemovableView!!.text =
                    StringUtil.addThousandsSeparators(activity.totalAvailable.toString())
                activity.secondAdapter = RequestAdapter(activity.destinationItems!!)
                // The layout manager is built on the application context from AppContext, not on
                // the activity.
                val linearLayoutManager =
                    LinearLayoutManager(AppContext.get())
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                activity.secondRecycler!!.layoutManager = linearLayoutManager
                activity.secondRecycler!!.adapter = activity.secondAdapter
            } else {
                val title: String =
                    activity.resources
                        .getString(R.string.error_in_dialog)
                var message: String =
                    activity.resources.getString(R.string.an_error)
                // The message is the an_error text followed by errorNumber, a colon and
                // description; errorNumber 12 with description "x" appends "12:x".
                message += res.getJSONObject("message")
                    .getInt("errorNumber")
                message += ":" + res.getJSONObject("message")
                    .getString("description")
                activity.errorDialog =
                    ErrorDialog2(
                        activity,
                        title,
                        message
                    )
                activity.errorDialog!!.show()
                // The dismiss listener gets this callback and the parsed reply wrapped in a
                // Ref.ObjectRef.
                activity.errorDialog!!.setOnDismissListener(
                    ErrorDialogDismissListener(
                        this,
                        Ref.ObjectRef<JSONObject>().apply { element = res }
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached by any exception, whether from decrypting, parsing or a missing JSON key.
            // After a failure past the first dismiss, the dialog is dismissed again here.
            activity.loadingDialog?.dismiss()
            ToastMaker.makeText(
                activity.applicationContext,
                activity.resources
                    .getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
