/*
 * The fragment's whole view is a RecyclerView. Once that view exists, the fragment sends an
 * encrypted theme request. The response callback receives the fragment itself and uses its public
 * members to close the info dialog, fill the grid or ask for a new login. setHost must be called
 * before LoginAgain.refresh, and the "nickname" and "cid" preferences must be stored before the
 * view is created.
 */
package app.dialog.click

import android.annotation.SuppressLint
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.account.destination.ThemeViewModel
import app.home.services.MyServicesAdapter
import app.ui.dialog.ErrorDialog2
import com.google.gson.Gson
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.SetThemeRequest
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.menu.swipe.DragStartListener
import bravetia.com.hamrahbanksepah.utils.menu.swipe.SwipeCallback

/**
 * The home's service tiles: a grid in the order of the customer's theme (getTheme), filled by
 * [ThemeListCallback]; a tile can be dragged to another place.
 */
class CardsFragment : Fragment(), DragStartListener {

    /**
     * This object decrypts the stored preferences and encrypts the outgoing request. It is public,
     * so a callback that holds the fragment can reach it.
     */
    val encoder = CryptoHelper()
    lateinit var themeViewModel: ThemeViewModel
    var itemTouchHelper: ItemTouchHelper? = null
    private var errorDialog: ErrorDialog2? = null
    val infoDialog get() = errorDialog
    /**
     * This is an inner class instance. refresh reads host when it is called, so setHost can come
     * after construction but must come before refresh.
     */
    val cardsDialog = LoginAgain()
    private var host: BaseActivity? = null

    /** After an expired session the host asks for the login again. */
    inner class LoginAgain {
        /**
         * host!! throws NullPointerException if setHost was never called.
         */
        fun refresh() = host!!.showLoginAgain()
    }

    fun setHost(activity: BaseActivity) {
        host = activity
    }

    fun setInfoDialog(dialog: ErrorDialog2) {
        errorDialog = dialog
    }

    /**
     * loadThemeList later casts view to RecyclerView, so this root must stay a RecyclerView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context)

    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This lateinit view model is assigned before the request is queued, so the callback
        // always finds it initialized.
        themeViewModel = ViewModelProviders.of(this).get(ThemeViewModel::class.java)
        val context = requireContext()
        val request = SetThemeRequest()
        // Both preferences are stored encrypted. A missing "nickname" or "cid" throws at !! and
        // aborts the view setup before any request is sent.
        request.nickname = encoder.decrypt(PreferenceHelper.getString(context, "nickname")!!)
        request.cId = encoder.decrypt(PreferenceHelper.getString(context, "cid")!!)
        // The device's ANDROID_ID goes into the request, which is why HardwareIds is suppressed.
        request.udId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // The unchecked cast lets ThemeListCallback be passed where this call expects a
        // Callback<String>.
        @Suppress("UNCHECKED_CAST")
        HamrahBankApp.primaryApi.getTheme(encoder.encrypt(Gson().toJson(request)))
            .enqueue(ThemeListCallback(this) as Callback<String>)
    }

    /**
     * This closes the dialog given to setInfoDialog, if there is one.
     */
    fun onThemeLoaded() {
        errorDialog?.dismiss()
    }

    /** The tiles when the customer has no saved theme. */
    fun loadThemeList(themeList: ArrayList<String>) {
        // This must run after onCreateView because it casts view. Each call builds a new adapter
        // and touch helper, and the column count comes from R.integer.grid_columns.
        val adapter = MyServicesAdapter(themeList, this)
        val recyclerView = view as RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.grid_columns))
        // The helper is kept in a field so startDrag can reach it. Until then, startDrag does
        // nothing because of the ?. call.
        itemTouchHelper = ItemTouchHelper(SwipeCallback(adapter))
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
    }

    /**
     * MyServicesAdapter receives this fragment and calls this method to start dragging a tile.
     */
    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(viewHolder)
    }
}
