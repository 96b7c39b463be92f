package app.account.destination

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.AppContext
import app.ui.dialog.ErrorDialog2
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.internal.Ref
import bravetia.com.hamrahbanksepah.R

/**
 * Reply to adding a card to the destination cards (AddDestinationCardViewModel): a success toast,
 * or the server's error in a dialog whose dismissal may ask the user to log in again. The loading
 * dialog and the decoder are the ones held in ApiHolderBoth.
 */
class AddDestinationCallback<T>(val activity: AppCompatActivity) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        if (t is Exception) {
            Log.e("Exception", t.message.toString())
        }
        ApiHolderBoth.getHandlerQ()!!.dismiss()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            val result = JSONObject(ApiHolderBoth.getClient().decrypt(response.body().toString())!!)
            ApiHolderBoth.getHandlerQ()!!.dismiss()
            if (result.getBoolean("success")) {
                ToastMaker.success(AppContext.get(), activity.getString(R.string.succesfull_operation), Toast.LENGTH_SHORT).show()
                return
            }
            ApiHolderBoth.setHandlerL(ErrorDialog2(activity, activity.getString(R.string.error_in_dialog),
                    activity.getString(R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" +
                            result.getJSONObject("message").getString("description")))
            ApiHolderBoth.getHandlerL()!!.show()
            val responseRef = Ref.ObjectRef<JSONObject>()
            responseRef.element = result
            ApiHolderBoth.getHandlerL()!!.setOnDismissListener(ErrorDismissListener(this, responseRef))
        } catch (e: Exception) {
            e.printStackTrace()
            ApiHolderBoth.getHandlerQ()?.dismiss()
            ToastMaker.makeText(AppContext.get(), activity.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
