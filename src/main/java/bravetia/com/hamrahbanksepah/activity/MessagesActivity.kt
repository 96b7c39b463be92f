/*
 * Shows the stored notification messages in a RecyclerView, newest first, and lets the user switch
 * to an edit mode to delete checked ones. On create it builds a request from the stored cid and
 * nickname, device details, the push token and ANDROID_ID, encrypts the JSON, and sends it through
 * primaryApi.getMessages to MessagesFetchCallback. EventBus events, received only between onStart
 * and onStop, drive the rest: MessageData sends a status update through updateMessageId to
 * MessagesCallback, RefreshEvent rebuilds the list, and IdHolder opens a delete confirmation.
 * selectionMode decides whether back leaves edit mode or closes the screen, and the Retrofit calls
 * are kept in fields so onDestroy can cancel them.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_messages.*
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.MessagesRequest
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.IdHolder
import bravetia.com.hamrahbanksepah.utils.events.MessageData
import bravetia.com.hamrahbanksepah.utils.events.RefreshEvent
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage
import app.AppContext
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import app.ui.dialog.WarningDialogYesNo
import app.ui.share.MessageAdapter

class MessagesActivity : BaseActivity() {

    /**
     * Holds "normal" or "edit": the edit button sets "edit", and deleting or pressing back sets
     * "normal" again.
     */
    var selectionMode = "normal"
    /**
     * Rebuilt from the database on each load in reverse row order; the edit button reuses it
     * without reloading.
     */
    var messageList: ArrayList<NotificationMessage>? = null
    var adapter: MessageAdapter? = null
    private val helper = FontHelper()
    /**
     * Decrypts the stored cid and nickname and encrypts each outgoing JSON request.
     */
    val cryptoHelper = CryptoHelper()
    /**
     * Created in setupToolbar, shown before each request and dismissed on a failed status update.
     */
    var loadingDialog: LoadingDialog? = null
    var secondaryDialog: ErrorDialog2? = null
    var deleteDialog: WarningDialogYesNo? = null
    /**
     * Each call is held so onDestroy can cancel whichever ones are still set.
     */
    private var pendingCall: Call<String>? = null
    private var messagesCall: Call<String>? = null
    private var updateCall: Call<String>? = null


    /**
     * Creates loadingDialog, installs the toolbar without a title, and wires the edit and delete
     * buttons that switch between the two list modes.
     */
    private fun setupToolbar() {
        loadingDialog = LoadingDialog(this)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Edit mode wraps the current messageList in a new "edit" adapter without reading the
        // database again, so messageList must already be loaded or the !! throws.
        edit_recycler.setOnClickListener {
            adapter = MessageAdapter(messageList!!, "edit", "")
            val linearLayoutManager = LinearLayoutManager(AppContext.get())
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
            recyclerView.invalidateItemDecorations()
            recyclerView.setItemViewCacheSize(messageList!!.size - 1)

            selectionMode = "edit"

            // Swaps the buttons; deleteSelectedMessages and onBackPressed swap them back.
            edit_recycler.visibility = View.GONE
            delete_messages.visibility = View.VISIBLE
        }
        delete_messages.setOnClickListener {
            deleteSelectedMessages()
        }
    }

    /**
     * Reads every stored row and copies it backwards into NotificationMessage items, so rows [A,
     * B, C] show as [C, B, A]; a null title, body, date, time, id or state in any row throws from
     * the !!.
     */
    fun loadMessages(mode: String) {
        val allMessages = MessageRepository.getMessages(AppDatabase.getInstance(this))
        messageList = ArrayList()
        // Newest messages first
        for (i in allMessages.size - 1 downTo 0) {
            messageList!!.add(
                NotificationMessage(
                    allMessages[i].title!!,
                    allMessages[i].body!!,
                    allMessages[i].reqDate!!,
                    allMessages[i].reqTime!!,
                    allMessages[i].messageId!!,
                    allMessages[i].state!!
                )
            )
        }

        // The mode is passed straight to the adapter; this class passes "normal" here, "edit" from
        // the edit button and "" on refresh.
        adapter = MessageAdapter(messageList!!, mode, "")

        val linearLayoutManager =
            LinearLayoutManager(AppContext.get())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        recyclerView.invalidateItemDecorations()
        // allMessages.size equals messageList.size here, since every row is copied.
        recyclerView.setItemViewCacheSize(allMessages.size - 1)
    }

    /**
     * Stores the call before enqueueing so onDestroy can cancel it.
     */
    private fun requestMessages(requestMessage: String) {
        messagesCall = HamrahBankApp.primaryApi.getMessages(requestMessage)
        enqueueMessagesCall(messagesCall!!)
    }

    /**
     * Stores the call before enqueueing so onDestroy can cancel it.
     */
    private fun requestUpdateMessageId(requestMessage: String) {
        updateCall = HamrahBankApp.primaryApi.updateMessageId(requestMessage)
        enqueueUpdateCall(updateCall!!)
    }

    /**
     * Which messages are selected is read from each stored row's checkState, not from messageList.
     * Every checked row is deleted by messageId, and the list is then rebuilt in normal mode.
     */
    fun deleteSelectedMessages() {
        val allMessages =
            MessageRepository.getMessages(AppDatabase.getInstance(this))
        messageList = ArrayList()
        // With checkState values [true, false, true], rows 0 and 2 are deleted by their messageId
        // and row 1 stays; a null checkState throws from the !!.
        for (i in 0 until allMessages.size) {
            if (allMessages[i].checkState!!) {
                MessageRepository.deleteMessage(
                    AppDatabase.getInstance(AppContext.get()),
                    allMessages[i].messageId!!
                )
            }
        }
        // Mode and buttons are reset before the reload so the list comes back in normal mode.
        edit_recycler.visibility = View.VISIBLE
        delete_messages.visibility = View.GONE
        selectionMode = "normal"

        loadMessages("normal")
    }

    @Subscribe
    fun getMessage(message: MessageData) {
        // A default @Subscribe runs on the thread that posted the event, so the dialog and request
        // work are posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            loadingDialog?.show()

            // LAST_ID defaults to -1, which updateMessageStatus turns into 0.
            updateMessageStatus(
                PreferenceHelper.getInt(
                    this,
                    "LAST_ID",
                    -1
                )
            )
        }
    }

    override fun onBackPressed() {
        // In edit mode back only returns to the normal list; the screen closes only from normal
        // mode.
        if (selectionMode == "edit") {
            loadMessages("normal")
            selectionMode = "normal"

            edit_recycler.visibility = View.VISIBLE
            delete_messages.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)

        // Must come before the request below, because it creates loadingDialog, which that
        // method dereferences with !!.
        setupToolbar()

        // requestMessagesByNotification adds 1, so with no stored LAST_ID the request asks for 0,
        // and with a stored 5 it asks for 6.
        requestMessagesByNotification(PreferenceHelper.getInt(this, "LAST_ID", -1))
    }

    override fun onDestroy() {
        // The ?. skips any call field that was never assigned.
        pendingCall?.cancel()
        messagesCall?.cancel()
        updateCall?.cancel()

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits the three @Subscribe handlers to the
        // time the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("HardwareIds")
    fun updateMessageStatus(lastId: Int) {
        try {
            // Returns before building anything when no cid is stored.
            if (PreferenceHelper.getString(AppContext.get(), "cid") == null) return

            val payload = MessagesRequest()
            val cid = PreferenceHelper.getString(AppContext.get(), "cid")!!
            payload.setCId(cryptoHelper.decrypt(cid))
            // Only -1 is raised to 0; any other id is sent unchanged, so a lastId of 5 sends 5
            // here but 6 through requestMessagesByNotification.
            if (lastId == -1)
                payload.setNotificationID(lastId + 1)
            else
                payload.setNotificationID(lastId)


            val version =
                packageManager.getPackageInfo(packageName, 0).versionName

            payload.setClientVersion(version)
            val nickname = PreferenceHelper.getString(applicationContext, "nickname")!!
            payload.setNickname(cryptoHelper.decrypt(nickname))
            payload.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
            payload.setOsVersion("android " + Build.VERSION.SDK_INT.toString())
            // A push token failure is only logged, and the request is still sent without it.
            try {
                val id = FirebaseInstanceId.getInstance()
                payload.setPushToken(id.token)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            payload.setUdId(
                Settings.Secure.getString(
                    contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )
            // cid and nickname are decrypted from their preferences, and the whole JSON string is
            // encrypted before sending.
            val requestString = Gson().toJson(payload).toString()
            val toSend: String =
                cryptoHelper.encrypt(requestString)
            // The response goes to MessagesCallback through enqueueUpdateCall.
            requestUpdateMessageId(toSend)
        } catch (e: Exception) {
            // Any failure, such as a missing nickname or a failed package lookup, is logged, the
            // loading dialog is dismissed, and no request is sent.
            e.printStackTrace()
            loadingDialog?.dismiss()
        }
    }

    @Subscribe
    fun getMessage(message: RefreshEvent) {
        // Rebuilds the list the same way as loadMessages but with mode "", and leaves
        // selectionMode and the buttons unchanged.
        val allMessages = MessageRepository.getMessages(AppDatabase.getInstance(this))
        messageList = ArrayList()
        for (i in allMessages.size - 1 downTo 0) {
            messageList!!.add(
                NotificationMessage(
                    allMessages[i].title!!,
                    allMessages[i].body!!,
                    allMessages[i].reqDate!!,
                    allMessages[i].reqTime!!,
                    allMessages[i].messageId!!,
                    allMessages[i].state!!
                )
            )
        }
        adapter = MessageAdapter(messageList!!, "", "")

        val linearLayoutManager =
            LinearLayoutManager(AppContext.get())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        recyclerView.invalidateItemDecorations()
        recyclerView.setItemViewCacheSize(allMessages.size - 1)
    }

    /**
     * Needs loadingDialog from setupToolbar; unlike updateMessageStatus nothing here is caught, so
     * a missing cid or nickname throws from the !! instead of dismissing the dialog.
     */
    fun requestMessagesByNotification(notificationId: Int) {
        loadingDialog!!.show()
        val payload = MessagesRequest()
        val cid = PreferenceHelper.getString(AppContext.get(), "cid")!!
        payload.setCId(cryptoHelper.decrypt(cid))

        // The stored id is always raised by one before it is sent.
        payload.setNotificationID(notificationId + 1)


        val version =
            packageManager.getPackageInfo(packageName, 0).versionName

        payload.setClientVersion(version)
        val nickname = PreferenceHelper.getString(applicationContext, "nickname")!!
        payload.setNickname(cryptoHelper.decrypt(nickname))
        payload.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL)
        payload.setOsVersion("android " + Build.VERSION.SDK_INT.toString())
        try {
            val id = FirebaseInstanceId.getInstance()
            payload.setPushToken(id.token)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        payload.setUdId(
            Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )
        val requestString = Gson().toJson(payload).toString()
        val toSend: String =
            cryptoHelper.encrypt(requestString)
        requestMessages(toSend)
    }

    private fun <T : Any?> enqueueMessagesCall(call: Call<T>) {
        // The first load's response is handled by MessagesFetchCallback, while status updates go
        // to MessagesCallback.
        call.enqueue(MessagesFetchCallback(this@MessagesActivity) as Callback<T>)
    }

    /**
     * Casts the callback to Callback<T>; the only call passed in is the Call<String> from
     * requestUpdateMessageId.
     */
    private fun <T : Any?> enqueueUpdateCall(call: Call<T>) {
        call.enqueue(MessagesCallback(this@MessagesActivity) as Callback<T>)
    }

    @Subscribe
    fun getMessage(id: IdHolder) {
        // A new confirmation dialog is built for each IdHolder event, replacing the deleteDialog
        // reference.
        deleteDialog =
            WarningDialogYesNo(this, "حذف پیام\u200cها", "آیا میخواهید پیام مورد نظر را حذف کنید؟")
        deleteDialog!!.show()

        val ok: Button = deleteDialog!!.findViewById(R.id.ok)
        // The OK button gets the event's IdHolder so the listener knows which message the dialog
        // refers to.
        ok.setOnClickListener(MessageDeleteClickListener(this, id))

        val cancel: Button = deleteDialog!!.findViewById(R.id.Cancel)
        cancel.setOnClickListener(MessagesDialogClickListener(this))
    }


}
