/*
 * Handles the reply to an account-list request for PayMobileBillsActivity. The body is decrypted
 * with the activity's cryptoHelper and parsed as JSON. On success it fills spinnerArrayList with
 * labels and accountOwners with available amounts, and binds them to originAccountSpinner through
 * a TypefaceSpinnerAdapter. On an unsuccessful reply it shows an ErrorDialog2. Any exception in
 * these steps dismisses the loading dialog and shows a connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.util.Log
import android.widget.Toast
import app.ui.dialog.ErrorDialog2
import app.res.TypefaceSpinnerAdapter
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R

class AccountListCallback(val activity: PayMobileBillsActivity) : Callback<Any> {
    /**
     * Only Exception throwables dismiss the loading dialog, and loadingDialog must be non-null
     * here or the !! throws.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            // The body's string form is what gets decrypted, so anything that does not decrypt to
            // valid JSON lands in the catch below.
            val responseString = activity.cryptoHelper.decrypt(response.body().toString())
            val result = JSONObject(responseString)
            activity.loadingDialog!!.dismiss()
            // Both lists are cleared and refilled together so that entry i of each describes the
            // same spinner row.
            activity.spinnerArrayList.clear()
            activity.accountOwners.clear()

            // first spinner entry, with no balance
            activity.spinnerArrayList.add("\u062d\u0633\u0627\u0628 \u0645\u0628\u062f\u0627")
            activity.accountOwners.add("0")

            if (result.getBoolean("success")) {
                for (i in 0 until result.getJSONArray("customerAccounts").length()) {
                    // A label is accNum and accountTypeDesc joined by an underscore: accNum 100
                    // with description X gives "100_X". It sits at index i + 1 because of the
                    // first entry added above.
                    activity.spinnerArrayList.add(result.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account").get("accNum").toString()
                            + "_" + result.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account").get("accountTypeDesc").toString())
                    // The availableAmount string goes to the same index as its label, so a spinner
                    // position can read its amount from accountOwners.
                    activity.accountOwners.add(result.getJSONArray("customerAccounts").getJSONObject(i).getJSONObject("account").get("availableAmount").toString())

                }

                val spinnerArray = activity.spinnerArrayList.toTypedArray()
                val adapter = TypefaceSpinnerAdapter(activity, activity.spinnerArrayList.toTypedArray())
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                activity.originAccountSpinner!!.setPaddingSafe(0, 0, 0, 0)
                activity.originAccountSpinner!!.adapter = adapter
                // selectedPosition must lie between 0 and the list size minus one, or setSelection
                // has no valid row to select.
                activity.originAccountSpinner!!.setSelection(activity.selectedPosition)
                activity.originAccountSpinner!!.onItemSelectedListener = PayMobileBillsItemSelectedListener(this)
            } else {
                // The text is the an_error string, then errorNumber, a colon and description:
                // errorNumber 5 with description d gives an_error + "5:d".
                val errorDescription = activity.resources.getString(R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" + result.getJSONObject("message").getString("description")
                activity.pendingListener = ErrorDialog2(activity, "\u062e\u0637\u0627", errorDescription)
                activity.pendingListener!!.show()
            }
        } catch (e: Exception) {
            // This uses ?. instead of the !! above, so a null loadingDialog does not throw again
            // inside the catch.
            activity.loadingDialog?.dismiss()
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
            ToastMaker.makeText(activity.applicationContext, activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
