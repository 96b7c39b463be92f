/*
 * Handles the reply to a notifications request for MessagesActivity. On success each notification
 * is copied into a Message2, stored through MessageRepository, and its id is saved as LAST_ID and
 * passed to updateMessageStatus. The stored messages are then read back, reversed and shown in the
 * activity's RecyclerView. An unsuccessful reply shows an ErrorDialog2, and any exception shows a
 * connection-error toast.
 */
package bravetia.com.hamrahbanksepah.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.share.MessageAdapter
import app.AppContext
import common.ui.toast.ToastMaker
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.Message2
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage

class MessagesFetchCallback(private val activity: MessagesActivity) : Callback<Any> {
    /**
     * Only Exception throwables dismiss the loading dialog, and the !! needs loadingDialog to be
     * set.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (t is Exception) {
            activity.loadingDialog!!.dismiss()
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        try {
            val responseString = activity.cryptoHelper.decrypt(response.body().toString())
            val result = JSONObject(responseString)
            activity.loadingDialog!!.dismiss()
            // messageList is replaced before either branch runs, so an unsuccessful reply leaves
            // it as a new empty list.
            activity.messageList = java.util.ArrayList()
            if (result.getBoolean("success")) {
                // one record is filled and saved again for each notification
                val message = Message2()
                for (i in 0 until result.getJSONArray("notifications").length()) {
                    // title is filled from subtitle, as subTitle is below, so the two fields hold
                    // the same text.
                    message.title = result.getJSONArray("notifications").getJSONObject(i).get("subtitle").toString()
                    message.state = "active"
                    message.body = result.getJSONArray("notifications").getJSONObject(i).get("body").toString()
                    message.subTitle = result.getJSONArray("notifications").getJSONObject(i).get("subtitle").toString()
                    message.reqTime = result.getJSONArray("notifications").getJSONObject(i).get("reqTime").toString()
                    message.reqDate = result.getJSONArray("notifications").getJSONObject(i).get("reqDate").toString()
                    message.type = result.getJSONArray("notifications").getJSONObject(i).get("type").toString()
                    message.messageId = result.getJSONArray("notifications").getJSONObject(i).get("id").toString()

                    // id must parse as an Int or the whole response falls to the catch. LAST_ID
                    // ends as the last array entry's id; the next request asks from the id after it.
                    val id = Integer.parseInt(result.getJSONArray("notifications").getJSONObject(i).get("id").toString())

                    PreferenceHelper.putInt(activity, "LAST_ID", id)

                    // updateMessageStatus receives each parsed id in array order.
                    activity.updateMessageStatus(id)

                    // Each save uses the database from AppDatabase.getInstance(activity), the same
                    // database that is read back below.
                    MessageRepository.addMessage(AppDatabase.getInstance(activity), message)

                }

                // The rows shown come from the database through MessageRepository.getMessages, not
                // straight from this response.
                val messageRecords = MessageRepository.getMessages(AppDatabase.getInstance(activity))
                // Counting down from the last index reverses the stored order: with 3 records the
                // list gets records 2, 1 and 0.
                for (i in messageRecords.size - 1 downTo 0) {
                    // Every field is unwrapped with !!, so a stored record with a null title,
                    // body, date, time, id or state throws into the catch.
                    activity.messageList!!.add(NotificationMessage(messageRecords[i].title!!, messageRecords[i].body!!, messageRecords[i].reqDate!!, messageRecords[i].reqTime!!, messageRecords[i].messageId!!, messageRecords[i].state!!))
                }

                // The adapter gets the rebuilt list and two empty strings as its other arguments.
                activity.adapter = MessageAdapter(activity.messageList!!, "", "")
                // The layout manager is built from the application context returned by
                // AppContext.get(), not from the activity.
                val layoutManager = AppContext.get().let { LinearLayoutManager(it) }
                layoutManager.apply { orientation = LinearLayoutManager.VERTICAL }
                activity.findViewById<RecyclerView>(ViewIds.recyclerView)!!.layoutManager = layoutManager
                activity.findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = activity.adapter
                activity.findViewById<RecyclerView>(ViewIds.recyclerView)!!.invalidateItemDecorations()
                // The cache size is the record count minus one: 10 records give a cache of 9
                // views.
                activity.findViewById<RecyclerView>(ViewIds.recyclerView)!!.setItemViewCacheSize(messageRecords.size - 1)

            } else {
                // The dialog is kept in secondaryDialog and its text follows the an_error +
                // errorNumber + ":" + description pattern.
                activity.secondaryDialog = ErrorDialog2(activity, activity.resources.getString(R.string.error_in_dialog), activity.resources.getString(R.string.an_error) + result.getJSONObject("message").getInt("errorNumber") + ":" + result.getJSONObject("message").getString("description"))
                activity.secondaryDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.loadingDialog?.dismiss()
            // The toast uses the application context from AppContext.get().
            ToastMaker.makeText(AppContext.get(), activity.resources.getString(R.string.connection_error), Toast.LENGTH_SHORT).show()
        }
    }
}
