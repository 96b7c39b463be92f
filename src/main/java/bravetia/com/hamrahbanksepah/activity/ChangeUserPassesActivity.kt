/*
 * Runs the screen where a user changes one of three credentials, chosen by the "USER_PASS_STATE"
 * intent extra: "0" for username, "1" for login password and "2" for static password. onCreate
 * inflates the layout and wires the views, reads the intent flags, then calls applyMode, which
 * relabels the same three input fields and binds the save button to a ChangePassesClickListener
 * carrying the mode number. submitChange turns that mode number into a request object, serializes
 * it with Gson, encrypts the JSON with CryptoHelper and enqueues the Retrofit call with a
 * ChangeUserPassesCallback. Each pending call is kept in a field so onDestroy can cancel it. The
 * companion object gives the separate watcher, listener and callback classes access to the
 * activity's fields and to submitChange.
 */
package bravetia.com.hamrahbanksepah.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView

import app.ViewIds
import app.ui.dialog.ErrorDialog2
import app.ui.dialog.LoadingDialog

import retrofit2.Call
import retrofit2.Callback

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.ChangeNicknameServiceRequest
import bravetia.com.hamrahbanksepah.retrofit.request.ChangePasswordServiceRequest
import bravetia.com.hamrahbanksepah.retrofit.request.ChangeStaticPasswordServiceRequest
import bravetia.com.hamrahbanksepah.utils.BottomNavigationHelper
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.KeyboardVisibilityDetector
import bravetia.com.hamrahbanksepah.utils.PreferenceHelper
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StatusBarUtils
import bravetia.com.hamrahbanksepah.utils.StringUtil

import app.AppContext
import common.ui.toast.ToastMaker

/**
 * Suppresses lint's check that this activity is declared in the manifest.
 */
@SuppressLint("Registered")
class ChangeUserPassesActivity : BaseActivity() {

    /**
     * One instance serves the whole screen: decryptWithKey for the stored username, decrypt for
     * the stored names, and encrypt for every request body; it is also handed out through
     * getCipherHelper.
     */
    val cipherHelper:CryptoHelper = CryptoHelper()
    private val fontHelper = FontHelper()
    /**
     * Raw value of the "USER_PASS_STATE" extra; only "0", "1" and "2" match a branch in applyMode,
     * so null or any other value leaves the save button without a click listener and the fields
     * with their layout defaults.
     */
    var userPassState: String? = null
    /**
     * Each of these three fields holds the latest call for one mode so onDestroy can cancel it; a
     * repeated submit in the same mode overwrites the reference with the newer call.
     */
    private var nicknameCall: Call<String>? = null
    private var loginPasswordCall: Call<String>? = null
    private var confirmPasswordCall: Call<String>? = null
    /**
     * Set to true when either FORCE_CHANGE_PASSWORD or FORCE_CHANGE_USERNAME is true; nothing in
     * this class reads it except isForceChange.
     */
    private var forceChange = false
    /**
     * Set only by the NEED_TOAST extra; it changes what onBackPressed does.
     */
    private var needToast = false
    /**
     * Built with a reference to this activity at construction time; it is attached to the bottom
     * navigation in onCreate.
     */
    private val navigationListener = ChangeUserPassesNavListener(this)
    var loadingDialog: LoadingDialog? = null
    /**
     * This stays null until the callback classes set it through setErrorDialog.
     */
    var errorDialog: ErrorDialog2? = null
    /**
     * Labels above the three inputs; their text depends on the mode, and initViews makes each
     * visible at start only if its input already has text.
     */
    var currentFieldLabel: CTextView? = null
    var newFieldLabel: CTextView? = null
    var confirmFieldLabel: CTextView? = null
    private var titleText: CTextView? = null
    /**
     * In mode 0 this shows the stored username filled in by initViews; modes 1 and 2 clear it and
     * use it for the current password.
     */
    var oldValueInput: CEditText? = null
    var newValueInput: CEditText? = null
    var confirmPasswordInput: CEditText? = null
    private var saveButton: Button? = null
    private var mainMenuTitle: CTextView? = null
    private var infoButton: ImageView? = null
    /**
     * Text shown by the info popup through getInfoText; modes 0 and 1 also put it in titleText,
     * while mode 2 stores it here only.
     */
    private var infoText: String = ""

    /**
     * Must run after setContentView and before applyMode, because applyMode dereferences every
     * view found here with !!.
     */
    private fun initViews() {
       titleText = findViewById(R.id.title1)
       currentFieldLabel = findViewById(R.id.title_2)
       newFieldLabel = findViewById(R.id.title_3)
       confirmFieldLabel = findViewById(R.id.title_4)
       infoButton = findViewById(R.id.info_button)

        mainMenuTitle = findViewById(R.id.title_main_manu)

       oldValueInput = findViewById(R.id.t3)
       // Fills the current-value field with the stored username, decrypted with the app context
       // key; this runs before the watcher is attached, so the watcher does not see this first
       // text.
       oldValueInput!!.setText(cipherHelper.decryptWithKey(PreferenceHelper.getString(AppContext.get(), "username"),AppContext.get()))
       newValueInput = findViewById(R.id.ed_password2)
       confirmPasswordInput = findViewById(R.id.ed_password_confirm)

       saveButton = findViewById(R.id.btn_save)
       fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf",saveButton!!,resources.getString(R.string.activate),this)

        // Each input gets its own watcher instance, and each watcher holds a reference to this
        // activity.
        val watcher1 = ChangeUserPassesTextWatcher(this)

        if (oldValueInput!!.text.toString().isNotEmpty()) {
            currentFieldLabel!!.visibility = View.VISIBLE
        }
        oldValueInput!!.addTextChangedListener(watcher1)

        val watcher2 = NewValueWatcher(this)
        if (newValueInput!!.text.toString().isNotEmpty()) {
            newFieldLabel!!.visibility = View.VISIBLE
        }
        newValueInput!!.addTextChangedListener(watcher2)

        val watcher3 = ConfirmPasswordTextWatcher(this)

        if (confirmPasswordInput!!.text.toString().isNotEmpty()) {
            confirmFieldLabel!!.visibility = View.VISIBLE
        }
        confirmPasswordInput!!.addTextChangedListener(watcher3)
    }

   private fun initHelper() {
        // Attaches a keyboard visibility listener that holds a reference to this activity.
        KeyboardVisibilityDetector.attach(this,ChangeUserPassesProgressListener(this))
    }


    /**
     * With NEED_TOAST set, back opens SettingActivity without a transition instead of finishing;
     * this activity is not finished here, so it stays in the back stack.
     */
    override fun onBackPressed() {
        if (needToast){
            val intent = Intent(this, SettingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }else{
            super.onBackPressed()
        }

    }

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_user_passes)

        // Created before any submit, since every branch of submitChange calls show on it with !!.
        loadingDialog = LoadingDialog(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val navigation = findViewById<BottomNavigationView>(R.id.navigation_change_user_pass)
        val titleName = findViewById<CTextView>(R.id.title_name_account)

         initHelper()
        // Builds "first last" from the two encrypted preferences; the !! throws if either key is
        // missing.
        titleName.text = cipherHelper.decrypt(PreferenceHelper.getString(applicationContext, "firstname")!!) + " " +
                cipherHelper.decrypt(PreferenceHelper.getString(applicationContext, "lastname")!!)


         setSupportActionBar(toolbar)

        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))

        // Context.getColor(int) exists only from API 23, so older devices keep the default status
        // bar color.
        if (Build.VERSION.SDK_INT >= 23)
            StatusBarUtils.applyStatusBarColor(this.getColor(R.color.color_orange_statusbar),this)

        navigation.setOnNavigationItemSelectedListener(navigationListener)
        navigation.selectedItemId = R.id.settngs
        // Placed after setContentView and before applyMode, which relies on the views it assigns.
        initViews()

        userPassState = intent.getStringExtra("USER_PASS_STATE")
        // Either force flag sets forceChange; if neither extra is present or both are false, it
        // keeps its default of false.
        if (intent.hasExtra("FORCE_CHANGE_PASSWORD") && intent.getBooleanExtra("FORCE_CHANGE_PASSWORD", false)) {
            forceChange = true
        }

        if (intent.hasExtra("FORCE_CHANGE_USERNAME") && intent.getBooleanExtra("FORCE_CHANGE_USERNAME", false)) {
            forceChange = true
        }

        // Shows a long toast once on creation and turns on the back-to-settings behavior in
        // onBackPressed.
        if (intent.hasExtra("NEED_TOAST") && intent.getBooleanExtra("NEED_TOAST", false)) {
            ToastMaker.makeText(applicationContext, resources.getString(R.string.change_pass_after_while_error), Toast.LENGTH_LONG).show()
            needToast = true
        }
        // Runs after initViews, so in modes 1 and 2 the username filled into the first field is
        // replaced by an empty string.
        applyMode(userPassState)
        BottomNavigationHelper.instance.disableShiftMode(navigation)
        fontHelper.setBottomNavFont("IRANSansMobile_Light_F.ttf",navigation,this)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    /**
     * Cancels whichever of the three calls were started so their callbacks do not reach a
     * destroyed activity; fields still null are skipped.
     */
    override fun onDestroy() {
        if (nicknameCall != null)
            nicknameCall!!.cancel()

        if (loginPasswordCall != null)
            loginPasswordCall!!.cancel()

        if (confirmPasswordCall != null)
            confirmPasswordCall!!.cancel()

        super.onDestroy()
    }

    override fun onResume() {
        // Checked on every resume, not only at creation, before super.onResume.
        if (RootAndEmulatorDetector.isDeviceCompromised())
            showRootDialog()

        super.onResume()
    }

    @SuppressLint("HardwareIds")
    fun submitChange(mode: Int) {
        when (mode) {
            0 -> {
                loadingDialog!!.show()

                val nicknameRequest = ChangeNicknameServiceRequest()
                nicknameRequest.newNickname = newValueInput!!.text.toString()
                nicknameRequest.password = confirmPasswordInput!!.text.toString()
                nicknameRequest.oldNickname = oldValueInput!!.text.toString()

                // The API receives a single encrypted string, not the request object, so every
                // field travels inside that ciphertext.
                nicknameCall = HamrahBankApp.primaryApi.changeNickname(
                        cipherHelper.encrypt(Gson().toJson(nicknameRequest).toString()))
                enqueueCall(nicknameCall!!)
            }
            1 -> {
                loadingDialog!!.show()

                val passwordRequest = ChangePasswordServiceRequest()
                passwordRequest.nickname = cipherHelper.decryptWithKey(PreferenceHelper.getString(AppContext.get(), "username"), AppContext.get())
                passwordRequest.oldPassword = oldValueInput!!.text.toString()
                passwordRequest.newPassword = confirmPasswordInput!!.text.toString()

                loginPasswordCall = HamrahBankApp.primaryApi.changeLoginPassword(
                        cipherHelper.encrypt(Gson().toJson(passwordRequest).toString()))
                enqueueCall(loginPasswordCall!!)
            }
            2 -> {
                loadingDialog!!.show()

                val staticPasswordRequest = ChangeStaticPasswordServiceRequest()
                staticPasswordRequest.nickname = cipherHelper.decryptWithKey(PreferenceHelper.getString(AppContext.get(), "username"), AppContext.get())
                staticPasswordRequest.oldPassword = oldValueInput!!.text.toString()
                staticPasswordRequest.newPassword = confirmPasswordInput!!.text.toString()

                confirmPasswordCall = HamrahBankApp.primaryApi.changeConfirmPassword(
                        cipherHelper.encrypt(Gson().toJson(staticPasswordRequest).toString()))
                enqueueCall(confirmPasswordCall!!)
            }
        }
    }

    /**
     * Setting the listener replaces any earlier one, so only the last applied mode submits.
     */
    private fun bindSubmit(mode: Int) {
        saveButton!!.setOnClickListener(ChangePassesClickListener(this,mode))
    }

    /**
     * Configures labels, hints, input types and the info button for one mode; every view must
     * already be assigned by initViews.
     */
    private fun applyMode(mode: String?) {
        when (mode) {
            "0" -> {
                bindSubmit(0)
                mainMenuTitle!!.text = resources.getString(R.string.change_user_name)
                saveButton!!.text = resources.getString(R.string.change_user_name)

                // Passes the title string through StringUtil.insertNewline once for each marker
                // character '1' to '5', each call taking the previous result; mode 1 does the same
                // with '1' to '4'.
                infoText = StringUtil.insertNewline(resources.getString(R.string.change_username_title), '1')
                infoText = StringUtil.insertNewline(infoText, '2')
                infoText = StringUtil.insertNewline(infoText, '3')
                infoText = StringUtil.insertNewline(infoText, '4')
                infoText = StringUtil.insertNewline(infoText, '5')
                titleText!!.text = infoText

                currentFieldLabel!!.text = resources.getString(R.string.current_username)
                oldValueInput!!.hint = resources.getString(R.string.current_username)
                // Plain text input so usernames are typed visibly; loadTypeface is reapplied after
                // the input type changes.
                oldValueInput!!.inputType = InputType.TYPE_CLASS_TEXT
                newValueInput!!.inputType = InputType.TYPE_CLASS_TEXT
                newValueInput!!.typeface = fontHelper.loadTypeface(this)
                oldValueInput!!.typeface = fontHelper.loadTypeface(this)

                newFieldLabel!!.text = resources.getString(R.string.new_user_name)
                newValueInput!!.hint = resources.getString(R.string.new_user_name)
                // Clears the new-username field; the stored username stays only in the first
                // field.
                newValueInput!!.setText("")
                newValueInput!!.typeface = fontHelper.loadTypeface(this)

                // In mode 0 the third field asks for the current password, which submitChange
                // sends as the password for the nickname change.
                confirmFieldLabel!!.text = resources.getString(R.string.current_password)
                confirmPasswordInput!!.hint = resources.getString(R.string.current_password)
                confirmPasswordInput!!.setText("")

                infoButton!!.setOnClickListener(NicknameInfoClick(this))
            }
            "1" -> {
                bindSubmit(1)
                mainMenuTitle!!.text = resources.getString(R.string.change_password2)
                saveButton!!.text = resources.getString(R.string.change_password2)

                infoText = StringUtil.insertNewline(resources.getString(R.string.change_password_title), '1')
                infoText = StringUtil.insertNewline(infoText, '2')
                infoText = StringUtil.insertNewline(infoText, '3')
                infoText = StringUtil.insertNewline(infoText, '4')
                titleText!!.text = infoText
                currentFieldLabel!!.text = resources.getString(R.string.current_password)
                oldValueInput!!.hint = resources.getString(R.string.current_password)
                // Clears the username that initViews filled in and turns the field on for typing
                // the current password.
                oldValueInput!!.setText("")
                oldValueInput!!.isEnabled = true
                newFieldLabel!!.text = resources.getString(R.string.new_password)
                newValueInput!!.hint = resources.getString(R.string.new_password)
                newValueInput!!.setText("")
                confirmFieldLabel!!.text = resources.getString(R.string.new_password_confirm)
                confirmPasswordInput!!.hint = resources.getString(R.string.new_password_confirm)
                confirmPasswordInput!!.setText("")

                infoButton!!.setOnClickListener(PasswordInfoClick(this))
            }
            "2" -> {
                bindSubmit(2)
                mainMenuTitle!!.text = resources.getString(R.string.change_spassword)
                saveButton!!.text = resources.getString(R.string.change_spassword)
                // Mode 2 leaves the on-screen title empty; its explanation is only reachable
                // through infoText.
                titleText!!.text = ""
                infoText = resources.getString(R.string.change_spassword_title)
                currentFieldLabel!!.text = resources.getString(R.string.current_spassword)
                oldValueInput!!.hint = resources.getString(R.string.current_spassword)
                oldValueInput!!.isEnabled = true
                oldValueInput!!.setText("")
                // Limits the current static password field to letters, digits and the characters
                // @, $, # and &.
                oldValueInput!!.keyListener = DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890@$#&")
                newFieldLabel!!.text = resources.getString(R.string.new_spassword)
                newValueInput!!.hint = resources.getString(R.string.new_spassword)
                newValueInput!!.setText("")

                // All three fields get a numeric password input type, so typed characters are
                // masked.
                oldValueInput!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                newValueInput!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                confirmPasswordInput!!.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

                oldValueInput!!.typeface = fontHelper.loadTypeface(this)
                newValueInput!!.typeface = fontHelper.loadTypeface(this)
                confirmPasswordInput!!.typeface = fontHelper.loadTypeface(this)

                confirmFieldLabel!!.text = resources.getString(R.string.new_spassword_confirm)
                confirmPasswordInput!!.hint = resources.getString(R.string.new_spassword_confirm)
                confirmPasswordInput!!.setText("")

                // Each mode installs its own info click handler; the mode 2 handler is
                // StaticPasswordInfoClick.
                infoButton!!.setOnClickListener(StaticPasswordInfoClick(this))
            }
        }
    }


    /**
     * The container is passed only to supply layout params (attachToRoot is false), and the view
     * is then added by hand; each call adds another popup, and the close button's listener holds
     * that view.
     */
    fun showInfoPopup(message:String){
        val inflater = LayoutInflater.from(this)
        val container = findViewById<RelativeLayout>(ViewIds.container)
        val view = inflater.inflate(R.layout.info_popup, container, false)
        val infoMessage = view.findViewById<CTextView>(ViewIds.message)
        infoMessage.text = message
        val removeBtn = view.findViewById<ImageView>(ViewIds.exit)
        removeBtn.setOnClickListener(ChangeUserPassesRemoveViewListener(this,view))
        container.addView(view)
    }
    /**
     * All three modes share the ChangeUserPassesCallback class; the unchecked cast makes it fit
     * whatever type parameter the call has.
     */
    private fun <T:Any> enqueueCall(call: Call<T>) {
        call.enqueue(ChangeUserPassesCallback(this) as Callback<T>)
    }

    // Accessors used by this screen's listener and callback classes.
    companion object {
        /**
         * Lets outside classes start a submit for a given mode, with the same behavior as calling
         * submitChange directly.
         */
        @JvmStatic
        fun submitChangeFor(activity: ChangeUserPassesActivity, mode: Int) {
            activity.submitChange(mode)
        }

        @JvmStatic
        fun getNewValueInput(activity: ChangeUserPassesActivity) =
                activity.newValueInput


        @JvmStatic
        fun getConfirmPasswordInput(activity: ChangeUserPassesActivity) =
                activity.confirmPasswordInput


        @JvmStatic
        fun getOldValueInput(activity: ChangeUserPassesActivity) =
                activity.oldValueInput


        @JvmStatic
        fun getErrorDialog(activity: ChangeUserPassesActivity) =
                activity.errorDialog

        /**
         * Exposes the private forceChange flag, which has no other reader in this class.
         */
        @JvmStatic
        fun isForceChange(activity: ChangeUserPassesActivity) =
                activity.forceChange

        /**
         * Returns infoText as left by the last applyMode branch, or an empty string if no mode
         * matched.
         */
        @JvmStatic
        fun getInfoText(activity: ChangeUserPassesActivity) =
                activity.infoText

        /**
         * Replaces any dialog already stored; getErrorDialog returns whatever was stored last.
         */
        @JvmStatic
        fun setErrorDialog(activity: ChangeUserPassesActivity, r: ErrorDialog2) {
            activity.errorDialog = r
        }

        @JvmStatic
        fun getProgressDialog(activity: ChangeUserPassesActivity) =
                activity.loadingDialog

        /**
         * Returns the raw "USER_PASS_STATE" string, not the mode number used by submitChange.
         */
        @JvmStatic
        fun getUserPassState(activity: ChangeUserPassesActivity) =
                activity.userPassState

        @JvmStatic
        fun getCurrentFieldLabel(activity: ChangeUserPassesActivity) =
                activity.currentFieldLabel

        @JvmStatic
        fun getNewFieldLabel(activity: ChangeUserPassesActivity) =
                activity.newFieldLabel

        @JvmStatic
        fun getConfirmFieldLabel(activity: ChangeUserPassesActivity) =
                activity.confirmFieldLabel

       @JvmStatic
       fun getCipherHelper(activity: ChangeUserPassesActivity) =
               activity.cipherHelper

    }
}
