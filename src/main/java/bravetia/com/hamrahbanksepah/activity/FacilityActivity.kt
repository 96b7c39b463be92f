/*
 * Hosts the facility screens in a Navigation graph under nav_host_facility, with a toolbar and a
 * bottom navigation bar. onCreate builds the views and then uses the optional "state" extra to
 * jump to a starting screen. setToolbar, from ToolbarInterface, records a back-state string.
 * onBackPressed maps that string to a graph destination or to leaving for another activity. When
 * the "identifier" extra is "ONE", those exits go to MyServicesActivity instead of
 * MainMenuActivity. onValueSelected triggers the loading, OTP and login dialogs by name.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.ViewIds
import app.ui.dialog.ShareSheet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.bravetia.customuicomponent.views.CTextView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper

class FacilityActivity : BaseActivity(), StringCallback, ShareSheet.ShareSheetListener, ToolbarInterface {

    private lateinit var backButton: MenuItem
    private lateinit var navController: NavController
    /**
     * This is the last screen reported through setToolbar, and handleBackPress reads it.
     */
    private var backState: String = ""
    private var identifier: String = ""
    private var fontHelper = FontHelper()
    /**
     * Used only to decrypt the stored names shown in the title.
     */
    private val textFormatter = CryptoHelper()
    private var initialized = true
    /**
     * Each handled item starts its activity without a transition and returns true. Unknown ids
     * fall through to false, which leaves the item unselected.
     */
    private val navListener = BottomNavigationView.OnNavigationItemSelectedListener b@ { item ->

        when (item.itemId) {
            R.id.contact_us -> {
                val contactUsIntent = Intent(this@FacilityActivity, ContactUsActivity::class.java)
                contactUsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(contactUsIntent)
                return@b true
            }
            R.id.my_services -> {
                val myServicesIntent = Intent(this@FacilityActivity, MyServicesActivity::class.java)
                myServicesIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(myServicesIntent)
                return@b true
            }
            R.id.operations -> {
                // With identifier "ONE", the operations item opens MyServicesActivity, matching
                // the back-press exit. Otherwise it opens the main menu.
                if (identifier == "ONE") {
                    val operationsIntent = Intent(this@FacilityActivity, MyServicesActivity::class.java)
                    operationsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(operationsIntent)
                } else {
                    startMainMenu()
                }
                return@b true
            }
            R.id.settngs -> {
                val settingsIntent = Intent(this@FacilityActivity, SettingActivity::class.java)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(settingsIntent)
                return@b true
            }
        }
        false
    }

    /**
     * Hides the bottom navigation while the soft keyboard is open and shows it again when the
     * keyboard closes.
     */
    private fun requestPermissions() {
        KeyboardVisibilityDetector.attach(
                this,
                object : KeyboardVisibilityDetector.KeyboardVisibilityListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        if (isOpen) {
                            val operations = findViewById<BottomNavigationView>(ViewIds.navigation)
                            operations.visibility = View.GONE
                        } else {
                            val operations = findViewById<BottomNavigationView>(ViewIds.navigation)
                            operations.visibility = View.VISIBLE
                        }
                    }
                }
        )
    }

    fun startMainMenu() {
        val operationsIntent = Intent(this@FacilityActivity, MainMenuActivity::class.java)
        operationsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(operationsIntent)
    }

    fun startMyServices() {
        val operationsIntent = Intent(this@FacilityActivity, MyServicesActivity::class.java)
        operationsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(operationsIntent)
    }


    /**
     * Any value not listed, including the initial empty string and "details", does nothing, so the
     * back press is absorbed.
     */
    private fun handleBackPress() {
        when (backState) {
            "listOfFacility" -> if (identifier == "ONE") startMyServices() else startMainMenu()
            "details2" -> navigateTo(R.id.listOfFacilityFragment)
            "payCard" -> navigateTo(R.id.payOthersInstrument)
            "confirmInstrumentInfo" -> navigateTo(R.id.payOthersInstrument)
            "payOthersOne" -> if (identifier == "ONE") startMyServices() else startMainMenu()
            "detailsCard" -> navigateTo(R.id.payOthersInstrument)
            "pay" -> navigateTo(R.id.listOfFacilityFragment)
            "payTwo" -> navigateTo(R.id.payMyInstramentsFragment)
            "history" -> navigateTo(R.id.listOfFacilityFragment)
        }
    }

    /**
     * This must run after setupViews, which assigns navController. State 1 opens listOfFacilities
     * and state 2 opens payOthersInstrument. Any other value, or no extra at all, leaves the
     * graph's start destination showing.
     */
    private fun handleStateExtra() {
        if (intent.hasExtra("state")) {
            when (intent.getIntExtra("state", 1)) {
                1 -> {
                    navigateTo(R.id.listOfFacilities)
                }
                2 -> navigateTo(R.id.payOthersInstrument)
            }
        }
    }

    /**
     * The identifier is read before anything uses it. If findNavController fails, the error is
     * only logged and navController stays unassigned, so later navigateTo calls throw and are
     * caught there.
     */
    @SuppressLint("")
    private fun setupViews() {
        if (intent.hasExtra("identifier")) {
            identifier = intent.getStringExtra("identifier")
        }
        try {
            navController = Navigation.findNavController(this, R.id.nav_host_facility)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        var mainTitle = findViewById<CTextView>(ViewIds.appTitle)
        // The stored first and last names are decrypted and joined by one space. Both preferences
        // must exist, or the non-null assertions throw.
        mainTitle.text = StringBuilder().append(textFormatter.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!)).append(" ").append(textFormatter.decrypt((PreferenceHelper.getString(applicationContext, "lastname")!!))).toString()
        var navigation = findViewById<BottomNavigationView>(ViewIds.navigation)
        // The item is selected before the listener is attached, so this first selection does not
        // start MainMenuActivity.
        navigation.setSelectedItemId(R.id.operations)
        navigation.setOnNavigationItemSelectedListener(navListener)
        BottomNavigationHelper.disableShiftMode(navigation)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation, this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        requestPermissions()
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facility)
        setupViews()
        handleStateExtra()
    }


    /**
     * backButton is assigned only here, so setToolbar with "details" or "detailsCard" needs this
     * to have run first.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        backButton = menu.findItem(R.id.ic_back)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun setToolbar(index: Int, title: String, flag: Boolean, backPressState: String) {
        backState = backPressState;
        val mainTitle = findViewById<CTextView>(ViewIds.mainTitle);
        mainTitle.text = title
        // Once the back item is hidden, nothing in this class shows it again.
        if (backPressState == "details" || backPressState == "detailsCard") {
            backButton.setVisible(false)
        }
    }

    /**
     * The keys carry a leading space and must match exactly. Any other name is ignored.
     */
    override fun onValueSelected(dialogName: String) {
        when (dialogName) {
            " show_loading" -> showProgressDialog()
            " dismiss_loading" -> dismissProgressDialog()
            " show_otp" -> openOtp()
            " show_login" -> showLoginAgain()
        }
    }

    /**
     * This catches the exception from an unassigned navController or an unknown destination, so a
     * bad route is only logged.
     */
    private fun navigateTo(destination: Int) {
        try {
            navController.navigate(destination)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Replaces all flags with no-animation and adds the state read by handleStateExtra. No
         * identifier is added, so exits go to the main menu.
         */
        fun createIntent(context: Context, state: Int): Intent {
            val intent = Intent(context, FacilityActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("state", state)
            return intent
        }
    }
}
