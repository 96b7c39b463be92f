/*
 * Shows the user's saved cards: a card list fragment in the content area, a filter box, a tab
 * strip, an info popup and bottom navigation. The header shows the first and last name, which are
 * read encrypted from preferences and then decrypted. onCreate sets the layout and the loading
 * dialog, then wires every view. The list fragment reports back through the AccountListener
 * callback, and onDone sends the user to log in again. While started, the activity is registered
 * on the default EventBus. TitleHolder messages change the header title, and StateHolder messages
 * show or hide the tab and search rows. Back presses are posted as a BackPressEvent instead of
 * being handled here.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.account.callback.CardListFragment
import app.ui.dialog.LoadingDialog
import app.text.watcher.addOnTextChangedListener
import com.gigamole.navigationtabstrip.NavigationTabStrip
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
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
import org.greenrobot.eventbus.EventBus
import bravetia.com.hamrahbanksepah.utils.events.BackPressEvent
import bravetia.com.hamrahbanksepah.utils.events.StateHolder
import bravetia.com.hamrahbanksepah.utils.events.TitleHolder

class EditMyCardsActivity : BaseActivity(),AccountListener{
    private val fontHelper = FontHelper()
    private val textFormatter = CryptoHelper()
    private val navListener=EditMyCardsNavListener(this)
    private lateinit var presenter: LoadingDialog
    /**
     * getFilterData returns this same instance rather than a copy.
     */
    var filterData= FilterData()

    override fun onDone() {
        showLoginAgain()
    }

    companion object {
        @JvmStatic
        fun showInfo(editMyCardsActivity: EditMyCardsActivity) {
            editMyCardsActivity.showInfoPopup()
        }

        @JvmStatic
        fun getFilterData(editMyCardsActivity: EditMyCardsActivity):FilterData {
            return editMyCardsActivity.filterData

        }
    }

    /**
     * The popup is inflated against the container only for layout params (attach is false) and is
     * then added explicitly. Its exit button gets a listener that holds both the activity and the
     * popup view.
     */
    private fun showInfoPopup() {
        val popup=LayoutInflater.from(this).inflate(R.layout.info_popup_card,findViewById(ViewIds.container),false).apply {
            findViewById<ImageView>(ViewIds.exit).setOnClickListener(EditMyCardsRemoveViewListener(this@EditMyCardsActivity,this))
        }
        findViewById<RelativeLayout>(ViewIds.container).addView(popup)
    }

    /**
     * Only attaches a keyboard-visibility listener built around this activity; no network check
     * happens here.
     */
    private fun checkNetwork() {
            KeyboardVisibilityDetector.attach(this,EditMyCardsLayoutListener(this))
    }
    private fun setupFilterEdit() {
        // Every text change in the filter box goes to an EditCardsFilterAction bound to this
        // activity.
        val txt=findViewById<CEditText>(ViewIds.filterEdittext)
        txt.addOnTextChangedListener(EditCardsFilterAction(this))
    }

    @SuppressLint("")
    private fun setupViews() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val usernameText = findViewById<CTextView>(ViewIds.title_name_account)
        // Both name parts are stored encrypted; if either preference is missing, the !! throws
        // before any decryption.
        val name = textFormatter.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + textFormatter.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)
        usernameText.text=name
        val nav = findViewById<BottomNavigationView>(ViewIds.navigationcard)
        nav.setOnNavigationItemSelectedListener(navListener)
        // The listener is attached first, so setting the selected item here invokes it for settngs
        // as if the item were tapped.
        nav.selectedItemId= R.id.settngs
        val main_menu = findViewById<CTextView>(ViewIds.title_main_manu)
        main_menu.text=resources.getString(R.string.favorate_cards)

        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // The status bar color is applied only on API 23 and later, the level that
        // Context.getColor(int) needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        checkNetwork()
        setupTabs()
        setupFilterEdit()
        findViewById<ImageView>(ViewIds.infoButton).setOnClickListener {
            showInfoPopup()
        }
        findViewById<AppCompatImageView>(ViewIds.refresh).setOnClickListener(EditMyCardsCardAddListener(this))
        findViewById<AppCompatImageView>(ViewIds.add).setOnClickListener(EditMyCardsAccountAddListener(this))
        // Shift mode and the font are applied to the same navigation view whose listener was
        // attached above.
        BottomNavigationHelper.disableShiftMode(findViewById(ViewIds.navigationcard))
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", findViewById(ViewIds.navigationcard),this)
        // This needs setSupportActionBar to have run first; otherwise supportActionBar would be
        // null.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun setupTabs() {
        // The add button is hidden whenever the tabs are set up, even though setupViews also gives
        // it a click listener.
        val addAccBtn = findViewById<AppCompatImageView>(ViewIds.add)
        addAccBtn.visibility = View.GONE
        findViewById<CEditText>(ViewIds.filterEdittext).setHint(R.string.search_account_hint2)
        // A new CardListFragment replaces whatever is in R.id.content and reports to this activity
        // as its AccountListener.
        val listFragment = CardListFragment()
        listFragment.setListener(this)
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, listFragment)
                .commit()
        with(findViewById<NavigationTabStrip>(R.id.tabview))
        {
            // The first tab (index 0) is selected with force set to true before FilterTabListener
            // is attached.
            val tabCount = 0
            setTabIndex(tabCount, true)
            onTabStripSelectedIndexListener = FilterTabListener(this@EditMyCardsActivity)
        }
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_my_cards)
        presenter=LoadingDialog(this)
            setupViews()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits the subscriber methods below
        // to the time between those two calls.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    @SuppressLint("")
    fun getMessage(message: TitleHolder) {
        findViewById<CTextView>(ViewIds.title_main_manu).text = message.title

    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    @SuppressLint("")
    fun getMessage(message: StateHolder) {
        // Only the exact string "show" reveals the tab row and the search row; any other state,
        // including an empty one, hides both.
        when(message.state) {
            "show" -> {
                findViewById<RelativeLayout>(ViewIds.lin_tab_view_card).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.linSearch).visibility=View.VISIBLE
            }
            else -> {
                findViewById<RelativeLayout>(ViewIds.lin_tab_view_card).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.linSearch).visibility=View.GONE
            }
        }

    }

    override fun onBackPressed() {
        // The activity is unregistered and registered again, so it stays subscribed. The event
        // goes to any BackPressEvent subscribers, and because super.onBackPressed is not called,
        // the default back behaviour does not run here.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(BackPressEvent())
    }

}
