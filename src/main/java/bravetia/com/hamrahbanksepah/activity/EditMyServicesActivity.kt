/*
 * Lets the signed-in user choose which banking services are switched on. A single RecyclerView
 * first shows the top-level categories through RequestAdapter. A SettingEvent from the EventBus
 * swaps in one category's rows through SwitchAdapter, and each row is marked from
 * editTemp.themeList. An IndexedState event turns a category and row position into a global theme
 * id, adds it to or removes it from themeList, and posts the whole list to the server with
 * setTheme. At startup the saved list is requested with getTheme. Both request bodies are Gson
 * JSON encrypted by cipherHelper, and the events are only received between onStart and onStop.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CTextView
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.EditMyServicesTemp
import bravetia.com.hamrahbanksepah.retrofit.request.SetThemeRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.IndexedState
import bravetia.com.hamrahbanksepah.utils.events.SettingEvent
import bravetia.com.hamrahbanksepah.utils.item.ListItem
import app.ViewIds
import app.account.destination.ThemeViewModel
import app.services.adapters.RequestAdapter
import app.services.adapters.SwitchAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog

@SuppressLint("Registered")
class EditMyServicesActivity : BaseActivity() {

    /**
     * This is lateinit and is assigned in onCreate. getViewModel throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    private lateinit var myServicesViewModel: ThemeViewModel
    var errorDialog: ErrorDialog2? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: RequestAdapter? = null
    private var secondaryAdapter: SwitchAdapter? = null
    private var serviceItems: ArrayList<ListItem> = ArrayList()
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The newest setTheme and getTheme calls are kept here so onDestroy can cancel them. Each new
     * request replaces the reference.
     */
    private var setThemeCall: Call<String>? = null
    private var getThemeCall: Call<String>? = null
    /**
     * One instance both decrypts the values stored in preferences and encrypts every outgoing
     * request body.
     */
    val cipherHelper = CryptoHelper()
    private var fontApplier = FontHelper()
    /**
     * Holds themeList, the ids of the enabled services. Rows read their on/off state from it, and
     * updateTheme changes it and sends it.
     */
    var editTemp = EditMyServicesTemp()
        private set
    // "0" while the top-level service list is shown, "1" while a sub-list is shown
    private var currentMode = "0"
    /**
     * The listener receives this activity when the field is initialized. It is attached to the
     * bottom navigation in onCreate.
     */
    private val navListener = EditServicesNavigationListener(this)

    @SuppressLint("HardwareIds")
    private fun requestThemeList() {
        val editMyServicesRequest = SetThemeRequest()
        editMyServicesRequest.nickname =
            cipherHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        editMyServicesRequest.cId =
            cipherHelper.decrypt(PreferenceHelper.getString(applicationContext, "cid")!!)
        editMyServicesRequest.udId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        loadTheme(cipherHelper.encrypt(Gson().toJson(editMyServicesRequest).toString()))
    }

    /**
     * Replaces serviceItems with the fixed top-level categories, each with an empty state string,
     * and shows them with RequestAdapter. This runs at startup and again when back is pressed in a
     * sub-list.
     */
    private fun buildDefaultServices() {
        serviceItems = ArrayList()
        serviceItems.add(
            ListItem(
                "1",
                resources.getString(R.string.Depositary_services),
                R.mipmap.depositary_services,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "2",
                resources.getString(R.string.money_transfer),
                R.mipmap.money_transfer,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "3",
                resources.getString(R.string.card_services),
                R.mipmap.card_services,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "4",
                resources.getString(R.string.payment),
                R.mipmap.payment,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "5",
                resources.getString(R.string.buy_credit),
                R.mipmap.buy_credit,
                ""
            )
        )
        // The ids jump from "5" to "8" here. The ids are passed to RequestAdapter as they are.
        serviceItems.add(
            ListItem(
                "8",
                resources.getString(R.string.reports),
                R.mipmap.reports,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "9",
                resources.getString(R.string.facture),
                R.mipmap.facture,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "10",
                resources.getString(R.string.easy_pay_m),
                R.mipmap.easy_pay,
                ""
            )
        )
        serviceItems.add(
            ListItem(
                "11",
                getString(R.string.instrument),
                R.mipmap.facility_services,
                ""
            )
        )
        // Choice 1 selects RequestAdapter in showServices.
        showServices(1, serviceItems)
    }

    @SuppressLint("HardwareIds")
    private fun updateTheme(action: String, theme: String) {
        progressDialog!!.show()
        BaseActivity.pending = true
        val editMyServicesRequest = SetThemeRequest()
        // Version, device model and OS level, such as "android 29", are sent only with the save
        // request, not with requestThemeList.
        editMyServicesRequest.clientVersion =
            packageManager.getPackageInfo(packageName, 0).versionName
        editMyServicesRequest.deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        editMyServicesRequest.osVersion = "android " + Build.VERSION.SDK_INT
        editMyServicesRequest.nickname =
            cipherHelper.decrypt(PreferenceHelper.getString(applicationContext, "nickname")!!)
        editMyServicesRequest.cId =
            cipherHelper.decrypt(PreferenceHelper.getString(applicationContext, "cid")!!)
        editMyServicesRequest.udId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        when (action) {
            "add" -> editTemp.themeList.add(theme)
            else -> {
                // The MutableIterator's remove() is used so items can be deleted while looping,
                // which for-in iteration would not allow.
                val iterator: MutableIterator<String> = editTemp.themeList.iterator()
                while (iterator.hasNext()) {
                    val current = iterator.next()
                    if (current == theme) {
                        iterator.remove()
                    }
                }
            }
        }
        // themeList is serialized first and put into the theme field as a JSON string. The outer
        // request is then serialized and encrypted as a whole.
        editMyServicesRequest.theme = Gson().toJson(editTemp)
        saveTheme(cipherHelper.encrypt(Gson().toJson(editMyServicesRequest).toString()))
    }

    private fun saveTheme(body: String) {
        setThemeCall = HamrahBankApp.primaryApi.setTheme(body)
        // EditServicesCallback gets this activity, so the response is handled outside this class.
        enqueueSetTheme(setThemeCall!!)
    }

    private fun loadTheme(body: String) {
        getThemeCall = HamrahBankApp.primaryApi.getTheme(body)
        // The getTheme response goes to EditMyServicesCallback, a different callback class from
        // the one used for saving.
        enqueueGetTheme(getThemeCall!!)
    }

    /**
     * A linear search that returns "activate" if st appears anywhere in themeList and "deactivate"
     * otherwise, including when the list is empty. The row state comes from the list at the moment
     * the sub-list is built.
     */
    private fun getThemeState(st: String): String {
        for (tempThemeItem: String in editTemp.themeList) if (tempThemeItem == st) return "activate"
        return "deactivate"
    }

    private fun initViews() {
        // recyclerView must be set before showServices runs, because showServices dereferences it
        // with !!.
        recyclerView = findViewById(R.id.recyclerView)
        layoutManager = LinearLayoutManager(this)
    }

    @Subscribe
    fun getMessage(event: SettingEvent) {
        currentMode = "1"
        when {
            event.index == 0 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("0", "لیست سپرده‌ها", R.mipmap.depost_list, getThemeState("0")))
                serviceItems.add(ListItem("0", "استعلام شبا", R.mipmap.iban, getThemeState("1")))
                serviceItems.add(ListItem("0", "بروزرسانی حساب‌ها", R.mipmap.update_account_list, getThemeState("2")))
                // Choice 2, like any value other than 1, selects SwitchAdapter in showServices.
                showServices(2, serviceItems)
            }
            event.index == 1 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("1", "حساب به حساب", R.mipmap.account_to_account, getThemeState("3")))
                serviceItems.add(ListItem("1", "حساب به کارت", R.mipmap.account_to_card_money_transfer, getThemeState("4")))
                serviceItems.add(ListItem("1", "ساتنا", R.mipmap.account_to_other_banks_money_transfer_satena, getThemeState("5")))
                serviceItems.add(ListItem("1", "پایا", R.mipmap.account_to_other_banks_money_transfer_paya, getThemeState("6")))
                serviceItems.add(ListItem("1", "کارت به کارت", R.mipmap.card_to_shetab_card, getThemeState("7")))
                showServices(2, serviceItems)
            }
            event.index == 2 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("2", "لیست کارت‌ها", R.drawable.my_services_card_list, getThemeState("8")))
                serviceItems.add(ListItem("2", "بروزرسانی کارت‌ها", R.mipmap.update_card_list, getThemeState("9")))
                showServices(2, serviceItems)
            }
            event.index == 3 -> {
                serviceItems = ArrayList()
                // This category lists theme ids "10" and "11". IndexedState also maps row 2 of
                // this category to "12".
                serviceItems.add(ListItem("3", "پرداخت قبض", R.drawable.my_services_paying_the_bill, getThemeState("10")))
                serviceItems.add(ListItem("3", "پرداخت تامین اجتماعی", R.drawable.ms_social_security, getThemeState("11")))
                showServices(2, serviceItems)
            }
            event.index == 4 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("4", "خرید شارژ عادی", R.drawable.my_services_normal_charge, getThemeState("13")))
                serviceItems.add(ListItem("4", "خرید شارژ مستقیم", R.drawable.my_services_direct_charge, getThemeState("14")))
                showServices(2, serviceItems)
            }
            event.index == 5 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("5", "شارژهای خریداری شده", R.drawable.my_services_charge_report, getThemeState("15")))
                serviceItems.add(ListItem("5", "قبض‌های پرداختی", R.drawable.my_services_bill_report, getThemeState("16")))
                serviceItems.add(ListItem("5", "استعلام وضعیت قبض", R.drawable.my_services_bill_state, getThemeState("17")))
                showServices(2, serviceItems)
            }
            event.index == 6 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("6", "صورتحساب حساب", R.drawable.ms_account_report, getThemeState("19")))
                serviceItems.add(ListItem("6", "صورتحساب کارت", R.drawable.ms_card_report, getThemeState("20")))
                showServices(2, serviceItems)
            }
            event.index == 7 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("7", "واریز وجه آسان", R.drawable.my_servises_easy_pay, getThemeState("21")))
                serviceItems.add(ListItem("7", "دریافت وجه آسان", R.drawable.my_services_easy_get, getThemeState("22")))
                showServices(2, serviceItems)
            }
            event.index == 8 -> {
                serviceItems = ArrayList()
                serviceItems.add(ListItem("8", "تسهیلات خود", R.drawable.my_instruments, getThemeState("23")))
                serviceItems.add(ListItem("8", "تسهیلات دیگران", R.drawable.other_instruments, getThemeState("24")))
                showServices(2, serviceItems)
            }
        }
    }

    override fun onBackPressed() {
        // Inside a sub-list, back returns to the category list instead of closing the activity.
        // Only mode "0" goes on to super.onBackPressed().
        when (currentMode) {
            "0" -> super.onBackPressed()
            else -> {
                buildDefaultServices()
                currentMode = "0"
            }
        }
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_my_services)
        // The dialog must exist before updateTheme runs, because updateTheme calls show() on it
        // with !!.
        progressDialog = LoadingDialog(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = findViewById<CTextView>(R.id.title_name_account)
        val title_main_manu = findViewById<CTextView>(R.id.title_main_manu)
        title_main_manu.setText(R.string.edit_account)
        // The stored names go through cipherHelper.decrypt before display. Both preferences must
        // exist, or the !! throws.
        title.text = "${cipherHelper.decrypt(
            PreferenceHelper.getString(
                applicationContext,
                "firstname"
            )!!
        )} ${cipherHelper.decrypt(
            PreferenceHelper.getString(
                applicationContext,
                "lastname"
            )!!
        )}"
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(int) exists only from API 23, so older devices keep the default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        findViewById<BottomNavigationView>(ViewIds.navigation)
            .setOnNavigationItemSelectedListener(navListener)
        val bottomNavigationView = findViewById<BottomNavigationView>(ViewIds.navigation)
        // The listener is attached on the line above, so selecting the settings item here also
        // goes through navListener.
        bottomNavigationView.selectedItemId = R.id.settngs
        // Order matters here. initViews sets recyclerView before buildDefaultServices uses it, and
        // the ViewModel is created before requestThemeList hands this activity to a callback that
        // may read it.
        initViews()
        buildDefaultServices()
        myServicesViewModel = ViewModelProviders.of(this).get(ThemeViewModel::class.java)
        requestThemeList()
        BottomNavigationHelper.disableShiftMode(findViewById(ViewIds.navigation))
        fontApplier.setBottomNavFont(
            "IRANSansMobile_Light_F.ttf",
            findViewById(ViewIds.navigation),
            this
        )
        // The title is shown by the custom CTextViews, so the action bar's own title is hidden.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    override fun onDestroy() {
        // Cancelling the requests keeps callbacks from reaching this activity after it is
        // destroyed. A call that is null because it was never started is skipped.
        setThemeCall?.cancel()
        getThemeCall?.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The activity receives SettingEvent and IndexedState only while started. Events posted
        // after onStop are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The cast to ArrayList throws ClassCastException for any other List type and also fails for
     * null. Every call makes a new adapter and a one-column grid. setMaxRecycledViews(0, 0) keeps
     * no recycled views of view type 0, so those rows are created fresh instead of reused.
     */
    fun showServices(
        choise: Int,
        list: List<ListItem?>?
    ) {

        when (choise) {
            1 -> {
                adapter =
                    RequestAdapter(list as ArrayList<ListItem>)
                val manager: LinearLayoutManager =
                    GridLayoutManager(this, 1)
                manager.orientation = LinearLayoutManager.VERTICAL
                recyclerView!!.layoutManager = manager
                recyclerView!!.adapter = adapter
                recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)
            }
            else -> {
                secondaryAdapter =
                    SwitchAdapter(list as ArrayList<ListItem>)
                val manager: LinearLayoutManager =
                    GridLayoutManager(this, 1)
                manager.orientation = LinearLayoutManager.VERTICAL
                recyclerView!!.layoutManager = manager
                recyclerView!!.adapter = secondaryAdapter
                recyclerView!!.recycledViewPool.setMaxRecycledViews(0, 0)
            }
        }

    }

    /**
     * The unchecked cast lets one callback class serve a Call of any type parameter. The shown
     * callers pass Call<String>.
     */
    private fun <T> enqueueSetTheme(call: Call<T>) {
        call.enqueue(EditServicesCallback(this) as Callback<T>)
    }

    private fun <T> enqueueGetTheme(call: Call<T>) {
        call.enqueue(EditMyServicesCallback(this) as Callback<T>)
    }

    companion object {
        fun getViewModel(editMyServicesActivity: EditMyServicesActivity): ThemeViewModel {
            return editMyServicesActivity.myServicesViewModel
        }
    }

    /**
     * secondValue selects the category and firstValue the row in it, and together they map to one
     * global theme id. For example, (secondValue 1, firstValue 2) gives "5". With state "add", "5"
     * joins themeList, so that row reads "activate" the next time its sub-list is built. Any pair
     * not listed below does nothing.
     */
    @Subscribe
    fun getMessage(event: IndexedState) {
        when {
            event.secondValue == 0 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "0")
                    event.firstValue == 1 -> updateTheme(event.state, "1")
                    event.firstValue == 2 -> updateTheme(event.state, "2")
                }
            }
            event.secondValue == 1 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "3")
                    event.firstValue == 1 -> updateTheme(event.state, "4")
                    event.firstValue == 2 -> updateTheme(event.state, "5")
                    event.firstValue == 3 -> updateTheme(event.state, "6")
                    event.firstValue == 4 -> updateTheme(event.state, "7")
                }
            }
            event.secondValue == 2 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "8")
                    event.firstValue == 1 -> updateTheme(event.state, "9")
                }
            }
            event.secondValue == 3 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "10")
                    event.firstValue == 1 -> updateTheme(event.state, "11")
                    event.firstValue == 2 -> updateTheme(event.state, "12")
                }
            }
            event.secondValue == 4 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "13")
                    event.firstValue == 1 -> updateTheme(event.state, "14")
                }
            }
            event.secondValue == 5 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "15")
                    event.firstValue == 1 -> updateTheme(event.state, "16")
                    event.firstValue == 2 -> updateTheme(event.state, "17")
                    // This row maps to "18", which no row built in getMessage(SettingEvent) reads.
                    event.firstValue == 3 -> updateTheme(event.state, "18")
                }
            }
            event.secondValue == 6 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "19")
                    event.firstValue == 1 -> updateTheme(event.state, "20")
                }
            }
            event.secondValue == 7 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "21")
                    event.firstValue == 1 -> updateTheme(event.state, "22")
                }
            }
            event.secondValue == 8 -> {
                when {
                    event.firstValue == 0 -> updateTheme(event.state, "23")
                    event.firstValue == 1 -> updateTheme(event.state, "24")
                }
            }
        }
    }
}
