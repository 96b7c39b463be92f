/*
 * Handles the reply to an account statement request. The body is decrypted with the activity's
 * encryptor and parsed as JSON. On success, the statements become TransactionItems shown in the
 * activity's RecyclerView through a BillReportAdapter; on failure, an ErrorDialog2 shows the error
 * number and description. All results are written to fields of the activity, such as dataItems,
 * selectionListener and accountDialog. Any exception while handling the reply dismisses the
 * loading dialog and shows a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ErrorDialog2
import report.BillReportAdapter
import app.AppContext
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TransactionItem

class AccountReportCallback(val activity: AccountReportActivity) :
    Callback<Any> {

    /**
     * Only Exception instances dismiss the loading dialog, so any other Throwable leaves it
     * showing. The !! throws if loadingDialog is null.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()

        }
    }


    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // This is set before decryption, so pageState becomes 1 even when the reply later
            // fails to decrypt or parse.
            this.activity.pageState = 1
            val jsonObject =
                JSONObject(activity.encryptor.decrypt(response.body().toString()))
            activity.loadingDialog!!.dismiss()
            // Each reply replaces the list rather than adding to it, so earlier results are
            // dropped.
            activity.dataItems = ArrayList()


            // A placeholder item with empty texts and an empty JSON object is always added first,
            // so statement i sits at index i + 1 of dataItems.
            activity.dataItems!!.add(TransactionItem("", "", JSONObject("{}")))
            if (jsonObject.getBoolean("success")) {

                // Safe calls skip any of these dialogs that are null.
                activity.fromDateToDateDialog?.dismiss()
                activity.fromDateToDateByIdDialog?.dismiss()
                activity.billNumberDialog?.dismiss()

                activity.simpleDialog?.dismiss()
                activity.dataCallback?.dismiss()
                // An empty statement list only adds a toast. The adapter is still built, with the
                // placeholder as its only item.
                if (jsonObject.getJSONArray("statements").length() == 0) {
                    ToastMaker.makeText(
                        activity.applicationContext,
                        activity.resources.getString(R.string.input_count_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                val jsonArray = jsonObject.getJSONArray("statements")
                val length = jsonArray.length()
                for (i in 0 until length) {
                    // If bed < bes, the formatted bes is shown; otherwise the formatted bed with a
                    // trailing "-" is shown. For example, bed 0 and bes 5000 shows 5000, and bed
                    // 3000 and bes 0 shows 3000 followed by "-". Equal values take the bed branch.
                    // A value that is not an integer, or is out of Long range, throws
                    // NumberFormatException. The date and time are joined with two spaces.
                    activity.dataItems!!.add(
                        TransactionItem(
                            if (java.lang.Long.parseLong(jsonArray.getJSONObject(i).get("bed").toString()) < java.lang.Long.parseLong(
                                    jsonArray.getJSONObject(i).get("bes").toString()
                                )
                            ) StringUtil.addThousandsSeparators(
                                jsonArray.getJSONObject(
                                    i
                                ).get("bes").toString()
                            ) else StringUtil.addThousandsSeparators(jsonArray.getJSONObject(i).get("bed").toString()) + "-",
                            StringUtil.formatCompactDate(jsonArray.getJSONObject(i).get("coreDate").toString()) + "  " + StringUtil.formatTime(
                                jsonArray.getJSONObject(i).get("coreTimeStr").toString()
                            ),
                            jsonArray.getJSONObject(i)
                        )
                    )
                }
                activity.selectionListener =
                    BillReportAdapter(activity.dataItems!!)
                val gridLayoutManager2 =
                    GridLayoutManager(AppContext.get(), 1)
                gridLayoutManager2.orientation =
                    RecyclerView.VERTICAL
                activity.recyclerView!!.layoutManager = gridLayoutManager2
                activity.recyclerView!!.adapter = this.activity.selectionListener
                // No recycled views are kept for view type 0, so views of that type are never
                // taken from the pool.
                activity.recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)

            } else {


                // For example, errorNumber 12 with description "x" gives the an_error text
                // followed by "12:x". A reply without a message object throws here and ends in the
                // catch block.
                val title = activity.resources.getString(R.string.error_in_dialog)
                val msg = (activity.resources.getString(R.string.an_error)
                        + jsonObject.getJSONObject("message").getInt("errorNumber") + ":"
                        + jsonObject.getJSONObject("message").getString("description"))

                activity.accountDialog =
                    ErrorDialog2(activity, title, msg)

                activity.accountDialog!!.show()
                // The listener gets this callback and the whole reply, so it can act on the error
                // number once the dialog closes.
                activity.accountDialog!!.setOnDismissListener(
                    AccountReportDismissListener(this, jsonObject)
                )

            }

        } catch (exception: Exception) {
            exception.printStackTrace()
            // A safe call is used here because the exception may come from the loadingDialog!!
            // above when the dialog is null.
            activity.loadingDialog?.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
