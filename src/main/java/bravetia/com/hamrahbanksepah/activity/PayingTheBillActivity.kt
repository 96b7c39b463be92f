package bravetia.com.hamrahbanksepah.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ViewIds
import app.account.destination.BillPaymentViewModel
import com.bravetia.customuicomponent.views.CTextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.fragment.facility.StringCallback
import bravetia.com.hamrahbanksepah.fragment.payingthebill.ContactListCallback
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.StringUtil

/**
 * Hosts the bill payment and debt inquiry fragments of fragment/payingthebill, joined by the
 * navigation graph res/xml/paying_the_bill_graph (Debian's aapt has no res/navigation). A picked
 * contact's number goes to the shared BillPaymentViewModel's rrnText, which the debt inquiry
 * screen shows.
 */
class PayingTheBillActivity : BaseActivity(), StringCallback, ToolbarInterface, ContactListCallback {

    /** The graph's controller, from the nav host fragment that the layout adds. */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_paying_the_bill) as NavHostFragment).navController
    private var backState = ""
    private var identifier = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first step preselects the account (payIdText) or card (billIdText) it was opened from.
        ViewModelProviders.of(this).get(BillPaymentViewModel::class.java).payIdText.value = intent.getStringExtra("accountNumber") ?: ""
        ViewModelProviders.of(this).get(BillPaymentViewModel::class.java).billIdText.value = intent.getStringExtra("cardNumber") ?: ""
        setContentView(R.layout.activity_paying_the_bill_host)
        // The toolbar carries the back item of the base menu; the title is this screen's own text.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        identifier = intent.getStringExtra("identifier") ?: ""
        val navigation = findViewById<BottomNavigationView>(ViewIds.navigation)
        navigation.setOnNavigationItemSelectedListener(PayingBillNavigationListener(this))
        KeyboardVisibilityDetector.attach(this, PayingTheBillNavVisibilityListener(this))
    }

    fun goToMainMenu() {
        val intent = Intent(this, MainMenuActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    fun goToMyServices() {
        val intent = Intent(this, MyServicesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /** Back from a first screen or the receipt leaves for where the screen was opened from. */
    override fun onBackPressed() {
        when (backState) {
            "PayTheBillStepOne", "DebtInquiryFragment", "PayTheBillReceipt" ->
                if (identifier == "ONE") goToMyServices() else goToMainMenu()
            else -> if (!navController.popBackStack()) super.onBackPressed()
        }
    }

    override fun setToolbar(code: Int, text: String, enabled: Boolean, extra: String) {
        backState = extra
        findViewById<CTextView>(ViewIds.mainTitle).text = text
    }

    override fun onValueSelected(selectedValue: String) {
        when (selectedValue) {
            " show_loading" -> showProgressDialog()
            " dismiss_loading" -> dismissProgressDialog()
            " show_otp" -> openOtp()
            " show_login" -> showLoginAgain()
        }
    }

    /** The contact button of the debt inquiry: asks for the contacts permission once, then picks. */
    override fun execute() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), CONTACT_REQUEST)
        } else {
            Handler().post(PayingTheBillRunnable(this))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CONTACT_REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Handler().post(PayingTheBillRunnable(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != CONTACT_REQUEST || data?.data == null) return
        contentResolver.query(data.data!!, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                ViewModelProviders.of(this).get(BillPaymentViewModel::class.java).rrnText.value = StringUtil.toIranPhone(number)
            }
        }
    }

    companion object {
        private const val CONTACT_REQUEST = 201

        @JvmStatic
        fun launchContactPicker(activity: PayingTheBillActivity) {
            val pick = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            activity.startActivityForResult(pick, CONTACT_REQUEST)
        }
    }
}
