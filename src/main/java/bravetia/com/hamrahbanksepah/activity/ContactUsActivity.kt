/*
 * Contact-us screen: initViews wires up the form, and submitting turns a ContactUsServiceRequest
 * into JSON, encrypts it with cryptoHelper and enqueues it on HamrahBankApp.primaryApi. The Call
 * is kept in pendingCall so that onDestroy can cancel it. Listener classes defined elsewhere reach
 * back into the activity through the companion accessors and the public fields, so private members
 * such as submitAdvice, dialPhone and sendEmail stay callable from them. loadingDialog is created
 * in initViews and shown by submitAdvice, so initViews has to run before any submit. Back presses
 * go through handleBackPress, which arms a second-press jump to LoginActivity and starts a short
 * countdown.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import ir.hamsaa.RtlMaterialSpinner

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.Callback

import common.ui.toast.ToastMaker
import lib.timer.countdown.CountdownTimer
import app.AppContext
import app.res.TypefaceSpinnerAdapter
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.ContactUsServiceRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil

@Suppress("DEPRECATION", "SENSELESS_COMPARISON")
class ContactUsActivity : BaseActivity() {

    /**
     * Static bridges that let separately defined listener and callback classes reach private
     * members; the JvmStatic pair is also callable as plain static methods from Java.
     */
    companion object {
        @JvmStatic fun callSendEmail(context: ContactUsActivity) = context.sendEmail()
        @JvmStatic fun callDialPhone(context: ContactUsActivity) = context.dialPhone()
        fun callSubmitAdvice(context: ContactUsActivity) = context.submitAdvice()
        fun getTitle2View(context: ContactUsActivity) = context.title2View
        fun getTitle3View(context: ContactUsActivity) = context.title3View
        fun getTitle4View(context: ContactUsActivity) = context.title4View
        fun getTitle5View(context: ContactUsActivity) = context.title5View
    }

    lateinit var originAccountSpinner: RtlMaterialSpinner
    private lateinit var versionAndDateView: CTextView
    private lateinit var mapView: CTextView
    /**
     * Holds the most recent advice request so onDestroy can cancel it; each submit overwrites it.
     */
    private var pendingCall: Call<String>? = null
    /**
     * Built at construction with a reference to this activity and attached to the bottom
     * navigation in onCreate.
     */
    private val navigationListener = ContactUsNavListener(this)
    private lateinit var saveButton: Button
    private lateinit var callView: CTextView
    private lateinit var emailView: CTextView
    private lateinit var smsView: CTextView
    private lateinit var title1View: CTextView
    /**
     * Floating labels for the four form fields; initViews shows each one whose field already holds
     * text, and the companion getters expose them to the watchers.
     */
    lateinit var title2View: CTextView
    lateinit var title3View: CTextView
    private lateinit var title4View: CTextView
    private lateinit var title5View: CTextView
    /**
     * Read by submitAdvice; initViews binds t2 to t5 to subject, email, mobile and content in that
     * order.
     */
    lateinit var subjectEdit: CEditText
    lateinit var emailEdit: CEditText
    lateinit var mobileEdit: CEditText
    lateinit var contentEdit: CEditText
    /**
     * Local part is one or more dot-separated runs of letters, digits and the listed symbols, then
     * @, then dot-separated labels of letters, digits or hyphens; a.b@c-d.e matches, a..b@c fails
     * because a run between dots cannot be empty, and a@b matches since no dot is required after
     * @.
     */
    private val emailPattern = "^[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+" +
            "(?:\\.[a-zA-Z0-9_!#$%&'*+/=?`{|}~^-]+)*@" +
            "[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$"
    private val emailRegex = Pattern.compile(emailPattern)
    /**
     * One instance decrypts stored preference values and also encrypts the outgoing JSON.
     */
    val cryptoHelper = CryptoHelper()
    private val dexFileName = "classes" + ".dex"
    /**
     * Every call to handleBackPress sets this true; while it is true, the next press opens
     * LoginActivity.
     */
    var backPressedOnce = false
    private var fontApplier: FontHelper = FontHelper()
    /**
     * Sent unchanged in the request; nothing in this class assigns it.
     */
    var adviceType: String? = null

    /**
     * Created in initViews; the private setter keeps replacement inside this class, and
     * submitAdvice dereferences it with !!.
     */
    var loadingDialog: LoadingDialog? = null
        private set
    var errorDialog: ErrorDialog2? = null

    /**
     * Shows the loading dialog, then fills the request from the form and the decrypted stored
     * nickname; a missing nickname preference throws a NullPointerException at the !! before any
     * network call.
     */
    @SuppressLint("HardwareIds")
    private fun submitAdvice() {
        loadingDialog!!.show()
        val request = ContactUsServiceRequest()
        val nickname = PreferenceHelper.getString(applicationContext, "nickname")!!
        request.setNickname(cryptoHelper.decrypt(nickname))
        request.setAdviceType(adviceType)
        request.setEmail(emailEdit.text.toString())
        request.setContent(contentEdit.text.toString())
        request.setTitle(subjectEdit.text.toString())
        request.setMobile(mobileEdit.text.toString())
        // Gson serializes the whole request and the complete JSON text is encrypted, so sendAdvice
        // receives one string.
        val pre = Gson().toJson(request).toString()
        val post = cryptoHelper.encrypt(pre)
        sendAdviceRequest(post)
    }

    /**
     * The first press only shows the back_twice toast; a later press, while the flag is still
     * true, starts LoginActivity without animation. Both paths then set the flag and start the
     * countdown, and the result is always true.
     */
    private fun handleBackPress(): Boolean {
        if (backPressedOnce) {
            val intent = Intent(this@ContactUsActivity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
        if (!backPressedOnce) {
            ToastMaker.makeText(applicationContext, resources.getString(R.string.back_twice), Toast.LENGTH_LONG).show()
        }
        backPressedOnce = true
        showBiometricPrompt()
        return true
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is involved.
     */
    private fun dialPhone() {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:5550100")
        }
        startActivity(intent)
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to email apps, and createChooser shows a
     * picker even when a default exists; subject and body start empty.
     */
    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:5550100@bank.example")).apply {
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(Intent.EXTRA_TEXT, "")
        }
        startActivity(Intent.createChooser(intent, ""))
    }

    /**
     * Must run after setContentView because every view is looked up by id; it also creates
     * loadingDialog.
     */
    @SuppressLint("SetTextI18n")
    private fun initViews() {
        loadingDialog = LoadingDialog(this)
        versionAndDateView = findViewById(R.id.version_and_date)
        // If the package lookup fails, the rest of this block is skipped and the version view
        // keeps its layout text.
        try {
            val context = AppContext.get()
            val manager = context.packageManager
            val version = manager.getPackageInfo(packageName, 0).versionName
            val lastUpdated = packageManager.getPackageInfo(packageName, 0).lastUpdateTime
            // apkBuildDate can throw NameNotFoundException, which the catch below also covers.
            val date = apkBuildDate()
            // Version and build date share one line separated by spaces, with a fixed line of text
            // below.
            versionAndDateView.text = resources.getString(R.string.version) + version +
                    "        " + resources.getString(R.string.date) + date + "\n" + "شرکت نمونه"
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("Exception", e.message.toString())
            e.printStackTrace()
        }
        originAccountSpinner = findViewById(R.id.origin_account_spinner)
        callView = findViewById(R.id.call_u)
        // Each contact row gets its own listener class, each constructed with this activity.
        callView.setOnClickListener(ContactUsClickListener(this@ContactUsActivity))
        emailView = findViewById(R.id.email_u)
        emailView.setOnClickListener(ContactUsCallClickListener(this@ContactUsActivity))
        smsView = findViewById(R.id.sms_u)

        smsView.setOnClickListener(ContactUsDialClickListener(this@ContactUsActivity))
        mapView = findViewById(R.id.map_us)
        mapView.setOnClickListener(ContactUsOpenClickListener(this@ContactUsActivity))

        title1View = findViewById(R.id.title1)

        title2View = findViewById(R.id.title_2)
        title3View = findViewById(R.id.title_3)
        title4View = findViewById(R.id.title_4)
        title5View = findViewById(R.id.title_5)
        subjectEdit = findViewById(R.id.t2)
        emailEdit = findViewById(R.id.t3)
        mobileEdit = findViewById(R.id.t4)
        mobileEdit.addTextChangedListener(ContactUsPhoneTextWatcher(this))
        contentEdit = findViewById(R.id.t5)
        saveButton = findViewById(R.id.btn_save)

        val f = resources.getString(R.string.confirm_comment)
        fontApplier.setButtonFont("IRANSansMobile_Bold_F.ttf", saveButton, f, this)
        saveButton.setOnClickListener(ContactSubmitListener(this))
        subjectEdit.addTextChangedListener(ContactUsTextWatcher(this))
        // A watcher only sees later edits, so a field that already holds text when the views are
        // set up gets its label shown here.
        if (subjectEdit.text.toString().isNotEmpty()) {
            title2View.visibility = View.VISIBLE
        }
        emailEdit.addTextChangedListener(ContactUsSecondTextWatcher(this))
        if (emailEdit.text.toString().isNotEmpty()) {
            title3View.visibility = View.VISIBLE
        }

        // This is a second watcher on mobileEdit next to ContactUsPhoneTextWatcher; both receive
        // every change.
        mobileEdit.addTextChangedListener(ContactUsMobileTextWatcher(this))

        if (mobileEdit.text.toString().isNotEmpty()) {
            title4View.visibility = View.VISIBLE
        }
        contentEdit.addTextChangedListener(ContactUsContentTextWatcher(this))
        if (contentEdit.text.toString().isNotEmpty()) {
            title5View.visibility = View.VISIBLE
        }

        // The comment_types array feeds the adapter and is also handed to
        // ContactUsSpinnerListener.
        val comments = resources.getStringArray(R.array.comment_types)
        val accountSpinnerAdapter = TypefaceSpinnerAdapter(this, comments)
        accountSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        originAccountSpinner.setPaddingSafe(0, 0, 0, 0)
        originAccountSpinner.adapter = accountSpinnerAdapter

        // Position 0 is selected before the selection listener is attached.
        originAccountSpinner.setSelection(0)
        originAccountSpinner.onItemSelectedListener = ContactUsSpinnerListener(this, comments)
    }

    /**
     * Attaches ContactUsVisibilityListener to this activity's keyboard show and hide events;
     * nothing here requests a permission.
     */
    private fun checkPermission() {
        KeyboardVisibilityDetector.attach(this, ContactUsVisibilityListener(this))
    }

    /**
     * Public so that a click listener can call it; when no installed app resolves the intent,
     * resolveActivity returns null and nothing happens.
     */
    fun openMap() {
        // Create a Uri from an intent string. Use the result to create an Intent.
        val gmmIntentUri = Uri.parse("geo:0.0,0.0")
        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps")
        // Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    override
    /**
     * Replaces the default finish with the two-press flow, and super is not called, so the back
     * key never finishes this activity by itself.
     */
    fun onBackPressed() {
        handleBackPress()
    }

    override
    @SuppressLint("SetTextI18n")
    fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        initViews()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val r = findViewById<CTextView>(R.id.title_name_account)
        val tm = findViewById<CTextView>(R.id.title_main_manu)
        tm.text = resources.getString(R.string.contact_us)
        // The header shows the decrypted first and last names joined by a space; if either
        // preference is missing, the !! throws.
        r.text = cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " + cryptoHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)

        setSupportActionBar(toolbar)

        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        // Context.getColor(Int) exists from API 23, which this check matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarColor(getColor(R.color.color_orange_statusbar), this)
        }
        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        navigation.setOnNavigationItemSelectedListener(navigationListener)
        // Marks the contact_us tab as current so the bar reflects this screen.
        navigation.selectedItemId = R.id.contact_us
        BottomNavigationHelper.disableShiftMode(navigation)
        fontApplier.setBottomNavFont("IRANSansMobile_Light_F.ttf", navigation, this)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(false)


        checkPermission()
    }

    /**
     * Cancels an unfinished advice request on destroy; Retrofit then reports a cancelled enqueued
     * call to the callback's onFailure instead of delivering a response.
     */
    override fun onDestroy() {
        pendingCall?.cancel()
        super.onDestroy()
    }

    /**
     * Replaces the ic_back item's icon with the logout icon each time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val carItem = menu.findItem(R.id.ic_back)
        carItem.icon = resources.getDrawable(R.mipmap.ic_logout)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The root and emulator check runs on every resume, before super.onResume; when it trips, only
     * showRootDialog is called and the screen continues.
     */
    override fun onResume() {
        if (RootAndEmulatorDetector.isDeviceCompromised()) {
            showRootDialog()
        }
        super.onResume()
    }

    /**
     * Asks the builder for two ticks one second apart with no initial delay, drops ticks and
     * errors, and hands completion to ContactUsTimerFinishListener. Each call starts a separate
     * timer, and nothing here stops an earlier one.
     */
    override fun showBiometricPrompt() {
        val builder: CountdownTimer.Builder = CountdownTimer.builder()
        builder.initialDelay(0)
        builder.period(1)
        builder.take(2)
        builder.unit(TimeUnit.SECONDS)
        builder.onTick(LongNoOpConsumerB.INSTANCE)
        builder.onError(SilentThrowableConsumer2.INSTANCE)
        builder.onComplete(ContactUsTimerFinishListener(this))
        val timer = builder.build()
        timer.start()
    }

    fun apkBuildDate(): String {
        // The shown build date is the modification time of the installed APK file
        val context = AppContext.get()
        val sourceDir: String = context.packageManager.getApplicationInfo(packageName, 0).sourceDir
        val appFile = File(sourceDir)
        val dex = appFile.lastModified()
        // Joda's DateTime turns the epoch-millisecond timestamp into an ISO string in the device's
        // default zone before StringUtil converts it to a Jalali date.
        val date = StringUtil.formatGregorianAsJalali(DateTime(dex).toString())
        return date;
    }

    /**
     * The unchecked cast lets one ContactUsCallback stand in for any response type; the only
     * caller passes a Call<String>.
     */
    private fun <T> enqueueCall(call: Call<T>) {
        call.enqueue(ContactUsCallback(this) as Callback<T>)
    }

    /**
     * Opens an SMS composer for the given numbers, putting the text in EXTRA_TEXT and sms_body and
     * the numbers in address. From KitKat on it uses SENDTO and targets the default SMS app when
     * one is set; older versions use VIEW with the mms-sms type. When no app handles the intent,
     * the exception is caught and only its stack trace is printed.
     */
    fun sendSms(context: Context, text: String, numbers: String) {
        val uri = Uri.parse("sms:" + numbers)
        val intent = Intent()

        intent.data = uri
        intent.putExtra("android.intent.extra.TEXT", text)
        intent.putExtra("sms_body", text)

        intent.putExtra("address", numbers)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.action = Intent.ACTION_SENDTO

            val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context)
            if (defaultSmsPackage != null) {
                intent.setPackage(defaultSmsPackage)
            }
        } else {
            intent.action = Intent.ACTION_VIEW
            intent.type = "vnd.android-dir/mms-sms"
        }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the call before enqueueing so onDestroy can cancel it; the outcome goes to
     * ContactUsCallback.
     */
    private fun sendAdviceRequest(string: String) {
        pendingCall = HamrahBankApp.primaryApi.sendAdvice(string)
        enqueueCall(pendingCall!!)
    }
}
