/*
 * Handles the encrypted response of a bill-report request for AllBillReportsActivity and writes
 * the results straight into the activity's fields. On success the body is decrypted and parsed as
 * JSON, any open dialogs are closed, and each bill transaction becomes a TypedTransaction row
 * shown in the activity's RecyclerView. When the server reports an error, an ErrorDialog2 is shown
 * instead. Any exception along the way dismisses the loading dialog and shows a connection-error
 * toast.
 */
package bravetia.com.hamrahbanksepah.activity

import app.account.destination.LoginAgainDismissListener
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.reports.adapter.ChargesReportsAdapter
import app.ui.dialog.ErrorDialog2
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction
import common.ui.toast.ToastMaker

class AllBillReportsCallback(private val activity: AllBillReportsActivity) : Callback<String> {

    /**
     * On a transport failure this dismisses the loading dialog when t is an Exception and shows no
     * message.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {

        try {
            activity.state = 1
            // If decrypt returns null, the non-null assertion below throws and the catch block
            // handles it.
            val temp = activity.cryptoHelper.decrypt(java.lang.String.valueOf(response.body()))
            val jsonObject = JSONObject(temp!!)
            activity.loadingDialog!!.dismiss()
            // The list is rebuilt on every response, so rows never pile up across requests. The
            // placeholder is added before success is checked, so on an error the list holds only
            // that entry and the adapter is not replaced.
            activity.accounts = ArrayList()
            // Placeholder entry at the top of the list
            activity.accounts!!.add(TypedTransaction("", "", "", JSONObject("{}")))

            if (jsonObject.getBoolean("success")) {

                // Each dialog is dismissed only when isBuilt returns true for that dialog
                // property.
                if (activity.isBuilt { activity.dateDialog }) {
                    activity.dateDialog!!.dismiss()
                }
                if (activity.isBuilt { activity.confirmDialog }) {
                    activity.confirmDialog!!.dismiss()
                }
                if (activity.isBuilt { activity.numberPickerDialog }) {
                    activity.numberPickerDialog!!.dismiss()
                }
                if (activity.isBuilt { activity.filterDialog }) {
                    activity.filterDialog!!.dismiss()
                }
                if (activity.isBuilt { activity.itemDialog }) {
                    activity.itemDialog!!.dismiss()
                }

                // Each value is read with get().toString(), so numeric and string fields both
                // become text. A missing key in any element throws JSONException into the catch
                // block. The constructor receives the formatted amount, the formatted coreDate,
                // billTypeDesc and the raw element.
                val billTransactions = jsonObject.getJSONArray("billTransactions")
                for (i in 0 until billTransactions.length()) {
                    val transactionItem = TypedTransaction(
                            StringUtil.addThousandsSeparators(
                                    billTransactions.getJSONObject(
                                            i
                                    ).get("transactionAmount").toString()
                            ),
                            StringUtil.formatCompactDate(billTransactions.getJSONObject(i).get("coreDate").toString()),
                            billTransactions.getJSONObject(i).get("billTypeDesc").toString(),
                            billTransactions.getJSONObject(i)
                    )
                    activity.accounts!!.add(transactionItem)
                }

                // The adapter gets the placeholder at index 0 followed by the transactions, so
                // three billTransactions give four entries. A span count of 1 puts every row in
                // one column.
                activity.filterAdapter = ChargesReportsAdapter(activity.accounts!!)
                val layoutManager = GridLayoutManager(AppContext.get(), 1)
                layoutManager.orientation = 1
                activity.recyclerView!!.layoutManager = layoutManager
                activity.recyclerView!!.adapter = activity.filterAdapter
                // A limit of zero for view type 0 keeps no recycled views of that type, so those
                // rows are created anew instead of reused.
                activity.recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)

            } else {
                val errorTitle = activity.resources.getString(R.string.error_in_dialog)
                // For example, errorNumber 12 and description "x" add "12:x" after the an_error
                // text.
                val errorMessage = activity.resources.getString(R.string.an_error) +
                        jsonObject.getJSONObject("message").getInt("errorNumber") +
                        ":" +
                        jsonObject.getJSONObject("message").getString("description")
                activity.errorDialog = ErrorDialog2(
                        activity,
                        errorTitle,
                        errorMessage
                )
                activity.errorDialog!!.show()
                // The listener is attached after show(). Dismissal hands the parsed response to
                // LoginAgainDismissListener.
                activity.errorDialog!!.setOnDismissListener(LoginAgainDismissListener(activity, jsonObject))
            }
        } catch (e: Exception) {
            // This is reached through decryption, JSON parsing or a null assertion. On the success
            // path the loading dialog may already have been dismissed here.
            e.printStackTrace()
            activity.loadingDialog!!.dismiss()
            ToastMaker.makeText(
                    activity.applicationContext,
                    activity.resources.getString(R.string.connection_error),
                    Toast.LENGTH_SHORT
            ).show()
        }

    }
}
