/*
 * Builds the favourite-accounts edit screen. It fills in the toolbar, the user's decrypted name,
 * the bottom navigation, the tab strip, the search field and the fragment. Clicks, tab changes,
 * navigation and text changes go to separate listener classes that are given this activity, and
 * the companion lets them reach the private filter and popup. The screen is registered on EventBus
 * only between onStart and onStop. While registered, StateHolder events toggle the tab and search
 * rows and TitleHolder events set the title. Back presses post a BackPressEvent instead of leaving
 * directly.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ui.dialog.LoadingDialog
import app.text.watcher.addOnTextChangedListener
import account.dialogs.AccountEditFragment
import com.gigamole.navigationtabstrip.NavigationTabStrip
import kotlinx.android.synthetic.main.activity_edit_my_accounts.*
import kotlinx.android.synthetic.main.info_popup_account.view.*
import org.greenrobot.eventbus.Subscribe
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.utils.AccountListener
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder

/**
 * Hosts AccountEditFragment and acts as its AccountListener; onDone leads to the re-login
 * flow.
 */
class EditMyAccountsActivity : BaseActivity(), AccountListener {

    // Static accessors used by the listener classes of this screen
    companion object {
        /**
         * Returns the activity's own FilterData reference, so listeners that change it change the
         * state held here.
         */
        @JvmStatic
        fun getFilter(activity: EditMyAccountsActivity) = activity.filter

        @JvmStatic
        fun openInfoPopup(activity: EditMyAccountsActivity) = activity.showInfoPopup()
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LoadingDialog
    private var fontHelper: FontHelper = FontHelper()
    private val persianHelper: CryptoHelper = CryptoHelper()
    private var filter: FilterData = FilterData()
    private lateinit var tabStrip: NavigationTabStrip
    /**
     * Built during construction with this, before onCreate runs, so it must not touch views in its
     * constructor.
     */
    private val navigationListener = EditMyCardsNavListener(this)

    /**
     * Each call inflates and adds a new popup to container; attachToRoot is false because addView
     * attaches it explicitly below.
     */
    private fun showInfoPopup() {
        val layoutinflater =
            LayoutInflater.from(this)
        val popupView = layoutinflater.inflate(R.layout.info_popup_account, container, false)

        // The exit listener is given the popup view so it can take that same view off the screen.
        popupView.exit.setOnClickListener(
            EditMyAccountsRemoveViewListener(this, popupView)
        )

        container.addView(popupView)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must come before setupViews because the synthetic view properties look up
        // views in this layout.
        setContentView(R.layout.activity_edit_my_accounts)
        presenter = LoadingDialog(this)
        setupViews()
    }

    private fun loadAccounts() {
        // Only attaches a keyboard-visibility detector whose handler is
        // NavigationVisibilityHandler; nothing else happens here.
        KeyboardVisibilityDetector.attach(this, NavigationVisibilityHandler(this))
    }

    private fun setupFilter() {
        // Every text change in the search field is passed to AccountFilterListener.
        filterEdittext!!.addOnTextChangedListener(AccountFilterListener(this))
    }

    private fun setupViews() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        title_main_manu!!.text = resources.getString(R.string.favorate_accounts)
        // First and last names are stored encrypted in preferences; the !! throws if either key is
        // missing.
        title_name_account.text =
            "${persianHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)} ${persianHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)}"

        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // The status bar colour is applied only on API 23 and later, where Context.getColor(int)
        // exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(
                    this.getColor(R.color.color_orange_statusbar), this)
        }
        navigation_edit_account.setOnNavigationItemSelectedListener(
            navigationListener
        )

        navigation_edit_account.selectedItemId = R.id.settngs

        loadAccounts()

        setupTabs()

        setupFilter()
        infoButton!!.setOnClickListener(
            EditMyAccountsClickListener(this)
        )

        refresh.setOnClickListener(EditMyAccountsCardAddListener(this))

        add.setOnClickListener(EditMyAccountsAccountAddListener(this))

        BottomNavigationHelper.disableShiftMode(navigation_edit_account)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", this.navigation_edit_account!!, this)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun setupTabs() {
        // The add button is hidden, and the search hint is set for the accounts tab.
        add.visibility = View.GONE
        filterEdittext.setHint(R.string.search_account_hint2)

        val accountEditFragment = AccountEditFragment()
        // The listener is set before the fragment is committed, so the fragment can call back
        // onDone.
        accountEditFragment.setListener(this)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, accountEditFragment)
            .commit()
        tabStrip = findViewById(R.id.tabview)
        // Tab 0 is selected before the tab listener is attached.
        tabStrip.setTabIndex(0, true)
        tabStrip.setOnTabStripSelectedIndexListener(EditMyAccountsTabListener(this))
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: StateHolder) {
        // Any state other than "show" hides both rows.
        if (event.state == "show") {
            lin_tab_view!!.visibility = View.VISIBLE
            linSearch!!.visibility = View.VISIBLE
        } else {
            lin_tab_view!!.visibility = View.GONE
            linSearch!!.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // Unregistering first avoids EventBus rejecting a second registration of the same
        // subscriber, and super.onBackPressed is never called, so back only posts the event.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        val backPressEvent = BackPressEvent()
        EventBus.getDefault().post(backPressEvent)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finishing in the fragment sends the user to BaseActivity's showLoginAgain.
     */
    override fun onDone() {
        showLoginAgain()
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    fun getMessage(event: TitleHolder) {
        title_main_manu!!.text = event.title
    }
}
