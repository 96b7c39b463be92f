/*
 * Shows the notification messages stored in the local Room database in a RecyclerView, and on
 * creation asks the server for messages newer than the stored "LAST_ID". The request is built as a
 * MessagesRequest, turned into JSON with Gson, and encrypted with CryptoHelper. It is then sent
 * through HamrahBankApp.primaryApi, and FetchCallback gets the response with this activity. The
 * list is rebuilt from the database whenever it changes, and EventBus events drive the rebuild,
 * the delete confirmation and the reload. Events arrive only between onStart and onStop, and
 * onDestroy cancels any Retrofit calls still pending.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import app.AppContext
import app.ui.common.adapters.messages.MessagesAdapter
import app.ui.common.dialogs.ActionListener
import app.ui.dialog.LoadingDialog
import app.ui.common.dialogs.PermissionDialog
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.MessagesRequest
import bravetia.com.hamrahbanksepah.roomdatabase.AppDatabase
import bravetia.com.hamrahbanksepah.roomdatabase.message.MessageRepository
import bravetia.com.hamrahbanksepah.utils.events.ChangedList
import bravetia.com.hamrahbanksepah.utils.events.DeleteRequestEvent
import bravetia.com.hamrahbanksepah.utils.events.RefreshEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.notification.NotificationMessage

class MessagesActivity : BaseActivity() {

    /**
     * Created in setupToolbar, so fetchMessages' `!!` on it depends on onCreate calling
     * setupToolbar before fetchMessages.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    var editDialog: ActionListener? = null
    var deleteDialog: PermissionDialog? = null
    /**
     * Replaced with a new list on every rebuild from the database, so it matches the adapter's
     * data only until the next rebuild.
     */
    var messageList: ArrayList<NotificationMessage>? = null
    private val helper = FontHelper()
    var adapter: MessagesAdapter? = null
    val cipher = CryptoHelper()
    /**
     * Kept so onDestroy can cancel requests that are still in flight when the activity goes away.
     */
    private var fetchCall: Call<String>? = null
    private var messagesCall: Call<String>? = null
    private var updateIdCall: Call<String>? = null

    /**
     * onBackPressed compares this with "edit" to decide whether Back leaves edit mode or closes
     * the screen.
     */
    private var mode = "normal"

    /**
     * Besides the toolbar, this creates the loading dialog and wires the edit and delete buttons
     * to listener objects that hold this activity.
     */
    private fun setupToolbar() {
        loadingDialog = LoadingDialog(this)
        val m_Toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(m_Toolbar)
        m_Toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        val actionbar = supportActionBar
        actionbar!!.d(false)

        val edit = findViewById<CTextView>(R.id.edit_recycler)
        edit.setOnClickListener(EditClickListener(this))
        val delete = findViewById<CTextView>(R.id.delete_messages)
        delete.setOnClickListener(DeleteClickListener(this))

    }

    /**
     * Each call queued here reports back to a FetchCallback bound to this activity.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(FetchCallback(this))
    }

    /**
     * notificationID is the last id stored on the device, and the server is asked from the next id
     * on.
     */
    private fun fetchMessages(notificationID: Int) {
        if (PreferenceHelper.getString(AppContext.get(), "cid") == null ||
            PreferenceHelper.getString(applicationContext, "nickname") == null) {
            return
        }
        loadingDialog!!.show()

        val model = MessagesRequest()

        // Needs "cid" and "nickname" in prefs; if either is missing, nothing is sent.
        // sendNotificationUpdate checks "cid" first instead.
        model.setCId(cipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!))
        // For example, a stored id of 41 requests 42, and the default of -1 from onCreate requests
        // 0.
        model.setNotificationID(notificationID + 1)
        model.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
        model.setNickname(cipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
        model.setDeviceModel(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        model.setOsVersion("android " + android.os.Build.VERSION.SDK_INT);
        // If the push token can't be read, the error is printed and the request is still sent
        // without a token.
        try {
            model.setPushToken(FirebaseInstanceId.getInstance().c())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The ANDROID_ID value is sent as the device id.
        model.setUdId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
        // The whole JSON body is encrypted, and only the ciphertext string goes to the API.
        val post = Gson().toJson(model).toString()
        requestMessages(cipher.encrypt(post))
    }

    /**
     * Same as enqueueCall, but the response goes to UpdateIdCallback.
     */
    private fun <T> enqueueUpdateCall(call: Call<T>) {
        call.enqueue(UpdateIdCallback(this))
    }

    /**
     * Unlike fetchMessages, this sends the stored id itself rather than id + 1. Everything sits in
     * one try, so a missing nickname makes the `!!` throw, the error is only printed, and nothing
     * is sent.
     */
    @SuppressLint("HardwareIds")
    private fun sendNotificationUpdate(notificationIDInPrefs: Int) {
        try {
            if (PreferenceHelper.getString(AppContext.get(), "cid") == null) {
                return
            }
            val model = MessagesRequest()
            model.setCId(cipher.decrypt(PreferenceHelper.getString(AppContext.get(), "cid")!!))
            // No stored id yet (-1) is sent as 0
            model.setNotificationID(if (notificationIDInPrefs == -1) notificationIDInPrefs + 1 else notificationIDInPrefs)
            model.setClientVersion(packageManager.getPackageInfo(packageName, 0).versionName)
            model.setNickname(cipher.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!))
            model.setDeviceModel(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL)
            model.setOsVersion("android " + android.os.Build.VERSION.SDK_INT)
            try {
                model.setPushToken(FirebaseInstanceId.getInstance().c())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            model.setUdId(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))

            val post = Gson().toJson(model).toString()
            requestUpdateId(cipher.encrypt(post))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads every stored message, copies them into a new list, and installs a fresh adapter and
     * layout manager on each call, so earlier scroll and adapter state is dropped.
     */
    private fun populateList(mode: String) {
        val db = AppDatabase.getInstance(this)
        val messages = MessageRepository.getMessages(db)
        messageList = kotlin.collections.ArrayList()
        // Stored messages are listed in reverse order
        for (i in messages.size - 1 downTo 0)
            // Every stored field is forced non-null with `!!`, so a row with any null field throws
            // here.
            messageList!!.add(NotificationMessage(messages[i].title()!!, messages[i].body()!!, messages[i].date()!!, messages[i].time()!!, messages[i].id()!!, messages[i].status()!!))
        // mode goes to the adapter, so the same rows can be drawn as "normal" or in another mode.
        adapter = MessagesAdapter(messageList!!, mode, "")
        val mLayoutManager = LinearLayoutManager(AppContext.get())
        mLayoutManager.k(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.recyclerView).j()
        findViewById<RecyclerView>(R.id.recyclerView).setItemViewCacheSize(messages.size - 1)
    }

    /**
     * Keeps the call in messagesCall so onDestroy can cancel it.
     */
    private fun requestMessages(cipher: String) {
        messagesCall = HamrahBankApp.primaryApi.getMessages(cipher)
        enqueueCall(messagesCall!!)
    }

    private fun requestUpdateId(cipher: String) {
        updateIdCall = HamrahBankApp.primaryApi.updateMessageId(cipher)
        enqueueUpdateCall(updateIdCall!!)
    }

    /**
     * Selection is read from the database rows, not from the adapter. Each row whose isSelected is
     * true is deleted by id, and the list is then rebuilt in "normal" mode.
     */
    private fun deleteSelectedMessages() {
        val db = AppDatabase.getInstance(this)
        val messages = MessageRepository.getMessages(db)
        messageList = kotlin.collections.ArrayList()

        for (i in messages.indices) {
            if (messages[i].isSelected()!!) {
                MessageRepository.deleteMessage(AppDatabase.getInstance(AppContext.get()), messages[i].id()!!)
            }
        }
        // The buttons go back to their non-edit state: edit is shown and delete is hidden.
        findViewById<CTextView>(R.id.edit_recycler).visibility = View.VISIBLE
        findViewById<CTextView>(R.id.delete_messages).visibility = View.GONE
        populateList("normal")
    }

    /**
     * Runs the same rebuild as populateList, but passes an empty mode string to the adapter
     * instead of "normal".
     */
    @Subscribe
    fun getMessage(event: ChangedList) {

        val db = AppDatabase.getInstance(this)
        val messages = MessageRepository.getMessages(db)
        messageList = kotlin.collections.ArrayList()
        for (i in messages.size - 1 downTo 0)
            messageList!!.add(NotificationMessage(messages[i].title()!!, messages[i].body()!!,
                messages[i].date()!!, messages[i].time()!!, messages[i].id()!!, messages[i].status()!!))
        adapter = MessagesAdapter(messageList!!, "", "")
        val mLayoutManager = LinearLayoutManager(AppContext.get())
        mLayoutManager.k(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(mLayoutManager)
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.recyclerView).j()
        findViewById<RecyclerView>(R.id.recyclerView).setItemViewCacheSize(messages.size - 1)
    }

    /**
     * Asks for confirmation before deleting. The event is passed on to the OK listener, so the
     * deletion itself happens in DeleteConfirmListener.
     */
    @Subscribe
    fun getMessage(event: DeleteRequestEvent) {
        deleteDialog = PermissionDialog(this,
            "حذف پیام\u200cها",
            "آیا میخواهید پیام مورد نظر را حذف کنید؟")
        deleteDialog!!.show()
        // The buttons are looked up after show(), when the dialog's content view exists.
        deleteDialog!!.findViewById<Button>(R.id.ok).setOnClickListener(DeleteConfirmListener(this, event))
        deleteDialog!!.findViewById<Button>(R.id.Cancel).setOnClickListener(CancelListener(this))
    }

    @Subscribe
    fun getMessage(event: RefreshEvent) {
        Handler(Looper.getMainLooper()).post(ReloadRunnable(this))
    }

    /**
     * In edit mode, Back redraws the list in "normal" mode and restores the buttons instead of
     * closing the activity.
     */
    override fun onBackPressed() {
        if (mode == "edit") {
            populateList("normal")
            mode = "normal"
            findViewById<CTextView>(R.id.edit_recycler).visibility = View.VISIBLE
            findViewById<CTextView>(R.id.delete_messages).visibility = View.GONE
        } else
            super.onBackPressed()
    }

    /**
     * setContentView must come before setupToolbar, which looks up views, and setupToolbar must
     * come before fetchMessages, which shows the loading dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messages)
        setupToolbar()
        fetchMessages(PreferenceHelper.getInt(this, "LAST_ID", -1))
    }

    /**
     * Registering here and unregistering in onStop means the subscribers above only receive events
     * while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Cancelling here keeps pending requests from calling back into an activity that has been
     * destroyed.
     */
    override fun onDestroy() {
        fetchCall?.cancel()
        messagesCall?.cancel()
        updateIdCall?.cancel()
        super.onDestroy()
    }
}
