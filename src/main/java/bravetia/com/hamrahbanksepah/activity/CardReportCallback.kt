/*
 * Loads a card statement report into the screen of a CardReportActivity once the server answers.
 * onResponse decrypts the body with the activity's report cipher and parses it as JSON. It then
 * rebuilds the shared recent-items list and either fills the report RecyclerView or shows an error
 * dialog, whose dismissal is handed to ReauthDismissListener. All state is read and written
 * through CardReportActivity's static accessors, so the activity must have its loading dialog and
 * RecyclerView set before the call returns. Transport failures and any exception while handling
 * the response both end in a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import app.AppContext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import report.BillReportAdapter
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TransactionItem

class CardReportCallback(val activity: CardReportActivity) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The state is set to 1 before decryption, so it is 1 even when the rest of this block
            // throws.
            CardReportActivity.setReportState(activity, 1)
            // Any failure here, whether a null body, a bad cipher text or text that is not JSON,
            // jumps to the catch block below.
            val json = activity.getReportCipher().decrypt(response.body().toString()).run { JSONObject(this) }

            val loadingDialog = CardReportActivity.getLoadingDialog(activity)

            loadingDialog!!.dismiss()

            // A fresh list replaces the previous report's items on every response. Its first entry
            // holds empty strings and an empty object, so even an error response leaves the list
            // with exactly one item.
            CardReportActivity.setRecentItems(activity, arrayListOf())
            CardReportActivity.getRecentItems(activity)!!.add(TransactionItem("", "", JSONObject("{}")))

            if (json.getBoolean("success")) {

                // On success, each input dialog that is still open is closed. These are the date
                // range, date range by id, number, doc number and statement dialogs; any that were
                // never created are null and skipped.
                val dateRangeDialog = CardReportActivity.getDateRangeDialog(activity)
                if (dateRangeDialog != null)
                    dateRangeDialog.dismiss()

                val dateRangeByIdDialog = CardReportActivity.getDateRangeByIdDialog(activity)
                if (dateRangeByIdDialog != null)
                    dateRangeByIdDialog.dismiss()

                val numberDialog = CardReportActivity.getNumberDialog(activity)
                if (numberDialog != null)
                    numberDialog.dismiss()

                val docNumberDialog = CardReportActivity.getDocNumberDialog(activity)
                if (docNumberDialog != null)
                    docNumberDialog.dismiss()

                val statementDialog = CardReportActivity.getStatementDialog(activity)
                if (statementDialog != null)
                    statementDialog.dismiss()

                val statementsArray = json.getJSONArray("statements")
                val statementsArrayLength = statementsArray.length()

                // Each statement becomes one row. If "bed" is "0", the amount is "bes" with
                // thousands separators added. Otherwise it is "bed" with separators and a trailing
                // "-". For example, bed "0" and bes "5000" use the bes value, while bed "2500"
                // gives the separated bed value followed by "-". The second field is the compact
                // date, two spaces, then the formatted time. The raw statement object is kept as
                // the third field.
                for (i in 0 until statementsArrayLength) {
                    CardReportActivity.getRecentItems(activity)!!.add(
                        TransactionItem(
                            if (statementsArray.getJSONObject(i).get("bed").toString() == "0")
                                StringUtil.addThousandsSeparators(statementsArray.getJSONObject(i).get("bes").toString())
                            else
                                StringUtil.addThousandsSeparators(statementsArray.getJSONObject(i).get("bed").toString()) + "-",
                            StringUtil.formatCompactDate(statementsArray.getJSONObject(i).get("coreDate").toString()) + "  "
                                    + StringUtil.formatTime(statementsArray.getJSONObject(i).get("coreTimeStr").toString()),
                            statementsArray.getJSONObject(i)
                        )
                    )
                }

                CardReportActivity.setAdapter(activity, BillReportAdapter(CardReportActivity.getRecentItems(activity)!!))
                // A GridLayoutManager with a span count of 1 lays rows out like a plain list.
                // Orientation 1 is LinearLayoutManager.VERTICAL.
                val layoutManager: LinearLayoutManager = GridLayoutManager(AppContext.get(), 1)
                layoutManager.orientation = 1
                CardReportActivity.getReportsRecyclerView(activity)!!.layoutManager = layoutManager
                CardReportActivity.getReportsRecyclerView(activity)!!.adapter = CardReportActivity.getAdapter(activity)
                // Setting the pool size to 0 for view type 0 means views of that type are never
                // kept in the shared recycled pool.
                CardReportActivity.getReportsRecyclerView(activity)!!.recycledViewPool.setMaxRecycledViews(0, 0)
            } else {
                // The error text is the "an_error" string, then errorNumber, a colon and the
                // description from the "message" object. If that object or either key is missing,
                // the catch block runs instead.
                CardReportActivity.setMainDialog(
                    activity,
                    ErrorDialog2(
                        activity,
                        activity.resources.getString(R.string.error_in_dialog),
                        "${activity.resources.getString(R.string.an_error)}${json.getJSONObject("message").getInt("errorNumber")}:${json.getJSONObject("message").getString("description")}"
                    )
                )
                CardReportActivity.getMainDialog(activity)!!.show()
                // The parsed response is wrapped in an ObjectRef so the dismiss listener can read
                // it once the user closes the dialog.
                CardReportActivity.getMainDialog(activity)!!
                    .setOnDismissListener(ReauthDismissListener(this, Ref.ObjectRef<JSONObject>().apply { element = json }))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The safe call lets this block run even when the failure came from the loading dialog
            // being null.
            CardReportActivity.getLoadingDialog(activity)?.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                0
            ).show()
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        // The loading dialog is dismissed only for Exception throwables, but the toast below is
        // shown for every failure.
        if (t is Exception) {

            val loadingDialog = CardReportActivity.getLoadingDialog(activity)
            loadingDialog!!.dismiss()
        }
        ToastMaker.error(
            activity.applicationContext,
            activity.resources.getString(R.string.connection_error),
            0
        ).show()
    }
}
