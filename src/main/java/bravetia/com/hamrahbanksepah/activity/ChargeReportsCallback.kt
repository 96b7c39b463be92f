/*
 * Handles the charge-report response: the body is decrypted with the activity's crypto helper and
 * parsed as JSON, and when success is true every soldCharges entry becomes a row in the activity's
 * recycler view. Otherwise an ErrorDialog2 shows the error number and description, and
 * CardReportExpiryDismissListener handles its dismissal. Results are written straight into
 * activity fields, so loadingDialog and recyclerView must already exist when the response arrives.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.reports.adapter.ChargesSummaryAdapter
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import app.AppContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.models.TypedTransaction

class ChargeReportsCallback(val activity: ChargeReportsActivity) : Callback<String> {

    /**
     * Only the loading dialog closes here; no message is shown for a network failure.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        try {
            // state becomes 1 before decryption, so it stays set even if parsing later fails.
            activity.state = 1
            val chargeReportResponse = activity.cryptoHelper.decrypt(response.body().toString())
            val jsonObject = JSONObject(chargeReportResponse)
            activity.loadingDialog!!.dismiss()
            activity.chargeList = ArrayList()
            // A placeholder row of empty strings and an empty JSON object always comes first, so
            // zero charges still give a one-row list.
            activity.chargeList!!.add(TypedTransaction("", "", "", JSONObject("{}")))
            if (jsonObject.getBoolean("success")) {
                // Each dismissal has its own try, so one exception, such as a null presenter
                // failing !!, does not skip the rest or the building of the list.
                try {
                    activity.operationsPresenter!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    activity.searchPresenter!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    activity.reportPresenter!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    activity.presenterClear!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    activity.cardPresenter!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Each entry supplies the amount with thousands separators, dateSale passed
                // through formatCompactDate, operatorTypeDesc, and the entry object itself.
                val length = jsonObject.getJSONArray("soldCharges").length()

                for (i in 0 until length) {
                    activity.chargeList!!.add(
                        TypedTransaction(
                            StringUtil.addThousandsSeparators(
                                jsonObject.getJSONArray("soldCharges").getJSONObject(i)["amount"].toString()
                            ),
                            StringUtil.formatCompactDate(
                                jsonObject.getJSONArray("soldCharges").getJSONObject(i)["dateSale"].toString()
                            ),
                            jsonObject.getJSONArray("soldCharges").getJSONObject(i)["operatorTypeDesc"].toString(),
                            jsonObject.getJSONArray("soldCharges").getJSONObject(i)
                        )
                    )
                }

                activity.adapter = ChargesSummaryAdapter(activity.chargeList!!)
                val gridLayout = GridLayoutManager(AppContext.get(), 1)
                gridLayout.orientation = LinearLayout.VERTICAL
                activity.recyclerView!!.layoutManager = gridLayout
                activity.recyclerView!!.adapter = activity.adapter
                // A limit of zero for view type 0 keeps no such views in the pool, so rows of that
                // type are never reused.
                activity.recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)
            } else {
                val header = activity.resources.getString(R.string.error_in_dialog)
                // The description is the an_error text, then errorNumber, a colon and the
                // description; for example, errorNumber 12 yields that text followed by
                // 12:description.
                val description =
                    (activity.resources.getString(R.string.an_error) + jsonObject.getJSONObject(
                        "message"
                    ).getInt("errorNumber")
                            ) + ":" + jsonObject.getJSONObject("message").getString(
                        "description"
                    )
                activity.chargeListener =
                    ErrorDialog2(activity, header, description)
                activity.chargeListener!!.show()
                activity.chargeListener!!.setOnDismissListener(
                    CardReportExpiryDismissListener(
                        this,
                        jsonObject
                    )
                )
            }
        } catch (e: Exception) {
            // Errors from decryption, parsing or view setup land here; the ?. skips dismissal when
            // loadingDialog is null, and a connection-error toast follows.
            e.printStackTrace()
            activity.loadingDialog?.dismiss()
            ToastMaker.error(
                activity.applicationContext,
                activity.resources.getString(R.string.connection_error),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
}
