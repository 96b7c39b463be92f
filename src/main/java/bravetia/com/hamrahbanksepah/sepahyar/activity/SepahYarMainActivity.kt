/*
 * Hosts the navigation graph for a set of card-banking screens and acts as the shared callback
 * target for their toolbar, share sheet, card picker, contact picker and date pickers. Fragments
 * call setToolbar, which stores a backState string; navigateBack later maps that string to a
 * destination, so back behaviour depends on the last setToolbar call. Results from other
 * activities come back through onActivityResult. Request 201 writes a formatted phone number into
 * cacheViewModel, and any other code carrying a "Card" result writes a scanned PAN there too.
 * onCreate must run its three init steps before any companion helper or callback touches the
 * lateinit fields.
 */
package bravetia.com.hamrahbanksepah.sepahyar.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import app.ViewIds
import app.cards.adapter.CardListAdapter
import app.cards.adapter.OnTransferListener
import app.dialogs.ShareSheet
import app.card.billing.SoldChargesViewModel
import app.card.billing.NoteViewModel
import app.text.watcher.addOnTextChangedListener
import app.account.destination.ReversalViewModel
import common.ui.toast.ToastMaker
import java.util.Locale
import kotlin.system.exitProcess
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.LoginActivity
import bravetia.com.hamrahbanksepah.fragment.payingthebill.ContactListCallback
import bravetia.com.hamrahbanksepah.retrofit.request.FilterData
import bravetia.com.hamrahbanksepah.roomdatabase.sepahyar.dao.CardInfo
import bravetia.com.hamrahbanksepah.utils.ImageSharer
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.RootAndEmulatorDetector
import bravetia.com.hamrahbanksepah.utils.StringUtil
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianMonthPickerSheet
import bravetia.com.hamrahbanksepah.utils.persiancalendar.PersianDatePickerDialog

/**
 * Implements the listener interfaces itself, so sheets, adapters and fragments call straight back
 * into this activity instead of into separate listener objects.
 */
open class SepahYarMainActivity : AppCompatActivity(), ToolbarInterface, ShareSheet.OnShareListener, ShareInterface, OnTransferListener,
    ContactListCallback, PersianDatePickerDialog.DateSelectListener, PersianMonthPickerSheet.PersianCalendarListener {

    /**
     * Each helper takes an activity instance and forwards to a private member, giving outside
     * classes access to private state; the getters throw UninitializedPropertyAccessException if
     * the field has not been assigned yet.
     */
    companion object {

        /**
         * Assigned in initViewModels and replaced on every call, so it refers to the view model of
         * the most recently created activity instance.
         */
        lateinit var shetab7ViewModel: ReversalViewModel

        @JvmStatic fun callNavigateBack(sepahYarMainActivity: SepahYarMainActivity) {
            sepahYarMainActivity.navigateBack()
        }

        @JvmStatic fun callExitApp(sepahYarMainActivity: SepahYarMainActivity) {
            sepahYarMainActivity.exitApp()
        }

        @JvmStatic fun getCacheViewModel(sepahYarMainActivity: SepahYarMainActivity) = sepahYarMainActivity.cacheViewModel

        @JvmStatic fun getConfiguration(sepahYarMainActivity: SepahYarMainActivity) = sepahYarMainActivity.configuration

        @JvmStatic fun getDialog(sepahYarMainActivity: SepahYarMainActivity) = sepahYarMainActivity.dialog

        @JvmStatic fun getCardListAdapter(sepahYarMainActivity: SepahYarMainActivity) = sepahYarMainActivity.sepahyarCardListRecyclerAdapter

        @JvmStatic fun callPickContact(sepahYarMainActivity: SepahYarMainActivity) {
            sepahYarMainActivity.pickContact()
        }

        @JvmStatic fun callShowCardList(sepahYarMainActivity: SepahYarMainActivity, cardType: String) {
            sepahYarMainActivity.showCardList(cardType)
        }

        /**
         * Companion-level, so one picker sheet instance is shared by every instance of this
         * activity.
         */
        val calendar = PersianMonthPickerSheet()

        /** The expiry-date bottom sheet the card screens show. */
        val datePickerSheet = PersianDatePickerDialog()

        /**
         * Works only after initViewModels has assigned shetab7ViewModel; before that the lateinit
         * read throws.
         */
        @JvmStatic fun refreshShetab7() {
            shetab7ViewModel.requestUniqueSequenceOnLogin()
        }
    }

    private val shareBottomSheet = ShareSheet()
    /**
     * Starts empty, and navigateBack sends an empty value to its else branch, which is the default
     * system back behaviour.
     */
    private var backState = ""

    /**
     * Filled by showShareSheet and read by onShareOptionSelected; choosing an option before any
     * sheet was shown would read an unassigned lateinit.
     */
    private lateinit var shareText: String
    private lateinit var shareView: View

    private lateinit var navController: NavController
    private lateinit var configuration: AccubinConfiguration

    private lateinit var fragmentCardListViewModel: NoteViewModel
    private lateinit var cacheViewModel: SoldChargesViewModel

    /**
     * Created anew by each showCardList call; onTransferConfirmed reads isShowing on it, so that
     * callback needs a prior showCardList.
     */
    private lateinit var dialog: Dialog
    private lateinit var sepahyarCardListRecyclerAdapter: CardListAdapter

    /**
     * Scanner options are held in the configuration object exposed through getConfiguration, while
     * the result filter is installed through a class-level call on AccubinActivity rather than on
     * this object.
     */
    private fun initConfiguration() {
        configuration = AccubinConfiguration()
        configuration.displayDefaultMask = true
        configuration.displayHint = false
        configuration.setCustomOverlay(R.layout.custom_overlay)
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    /**
     * If no nav host is found, the exception is only printed and navController stays unassigned;
     * navigateTo then catches the resulting access exception, so back navigation silently does
     * nothing instead of crashing.
     */
    fun initNavigation() {
        try {
            navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // The toolbar starts hidden and becomes visible only when a fragment calls setToolbar with
        // isToolbarShown true.
        findViewById<RelativeLayout>(ViewIds.toolbar).visibility = View.GONE

        val back = findViewById<AppCompatImageView>(ViewIds.back)
        back.setOnClickListener(MainActivityClickListener(this))
    }

    /**
     * ViewModelProviders.of(this) scopes the three view models to this activity, so fragments
     * asking for the same scope get the same instances and share their LiveData.
     */
    private fun initViewModels() {
        fragmentCardListViewModel = ViewModelProviders.of(this).get(NoteViewModel::class.java)
        cacheViewModel = ViewModelProviders.of(this).get(SoldChargesViewModel::class.java)
        shetab7ViewModel = ViewModelProviders.of(this).get(ReversalViewModel::class.java)
        // Observers are bound to this activity's lifecycle, so they receive updates only while it
        // is started and are removed when it is destroyed.
        cacheViewModel.count.observe(this, AccubinStartObserver(this))
        cacheViewModel.loading.observe(this, MyCardsObserver<Any>(this))
        cacheViewModel.completed.observe(this, OtherCardsObserver<Any>(this))
        shetab7ViewModel.rrnLiveData.observe(this, RrnObserver(this))
    }

    private fun pickContact() {
        val pickContactIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        // Request code 201 is the one onActivityResult routes to handleContactResult.
        startActivityForResult(pickContactIntent, 201)
    }

    private fun requestContactsPermission() {
        // When a rationale should be shown, a toast appears before the request is made. When the
        // permission is already granted, the refresh runs on a new background thread.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED) {
            // Runtime permissions are only requested from Android M on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_CONTACTS)) {
                    Toast.makeText(this, "Read contacts permission is required to function app correctly", Toast.LENGTH_LONG).show()
                }
                // Request code 1 is passed with the permission request.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 1)
            }
        } else {
            val mainActivityRefreshTask = MainActivityRefreshTask(this)
            val thread = Thread(mainActivityRefreshTask)
            thread.start()
        }
    }

    /**
     * Dispatch is by request code. 201 is a contact pick, and every other code is treated as a
     * possible card scan that is ignored unless result_type is "Card".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            201 -> try {
                handleContactResult(data)
            } catch (e: Exception) {}
            else -> {
                if (data == null || data.getStringExtra("result_type") != "Card") return
                ToastMaker.info(applicationContext, resources.getString(R.string.ocr_scan_warning), Toast.LENGTH_LONG).show()
                val panNumber = data.getStringExtra("card_pan")
                data.getStringExtra("card_date")
                // The request code becomes the first CardInfo field. A scan started with code 3
                // therefore posts CardInfo(3, pan), while setToolbar posts code 0 with an empty
                // PAN. The card_date extra is read but not used.
                cacheViewModel.detail.value = app.model.CardInfo(requestCode, panNumber!!)
            }
        }
    }

    override fun onBackPressed() = navigateBack()

    /**
     * setContentView must precede initNavigation, because findNavController and findViewById need
     * the inflated layout; initViewModels comes last so its observers attach to a fully set up
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sepah_yar_main)
        initConfiguration()
        initNavigation()
        initViewModels()
    }

    override fun onResume() {
        // The check runs on every resume, so the warning can reappear each time the user returns
        // to the screen.
        if (RootAndEmulatorDetector.isDeviceCompromised()){
            showRootWarning()
        }

        super.onResume()
        // Forces Persian ("fa") after every resume, overriding any locale change made while the
        // activity was paused.
        setLocale("fa")
    }

    private fun navigateTo(navigationId: Int) {
        try {
            navController.navigate(navigationId)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Locale.setDefault changes the process-wide default, and updateConfiguration applies the
     * locale to the base context's resources, which later resource lookups use.
     */
    private fun setLocale(languageCode: String?) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val configuration = Configuration()
        configuration.locale = locale
        baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
    }

    /**
     * Maps the backState set by the last setToolbar call to a destination. For example,
     * "charge_two" goes to chargeFragment and "charge_report_three" to
     * chargeReportFragmentStepTwo. "main" starts LoginActivity without finishing this activity.
     * "easy_pay", an empty value and any unlisted value fall back to the system back behaviour.
     * backState itself changes only through setToolbar.
     */
    private fun navigateBack() {
        when (backState) {
            "main" -> {
                val intent = Intent(this, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
            "menu" -> navigateTo(R.id.sepahyarMainFragment)
            "userInfo" -> navigateTo(R.id.sepahyarMenuFragment)
            "cardSetting" -> navigateTo(R.id.sepahyarMenuFragment)
            "charge" -> navigateTo(R.id.sepahyarMainFragment)
            "charge_two" -> navigateTo(R.id.chargeFragment)
            "charge_report" -> navigateTo(R.id.sepahyarMainFragment)
            "charge_report_two" -> navigateTo(R.id.chargeReportFragment)
            "charge_report_three" -> navigateTo(R.id.chargeReportFragmentStepTwo)
            "paying_the_bills" -> navigateTo(R.id.billInfoFragment)
            "paying_the_bills_step_two" -> navigateTo(R.id.payingTheBillsFragment)
            "paying_the_bills_step_two_two" -> navigateTo(R.id.sepahyarDeptInquiryFragment)
            "sheba_info" -> navigateTo(R.id.sepahyarMainFragment)
            "sheba_info_two" -> navigateTo(R.id.getShebaInfoFragment)
            "remain" -> navigateTo(R.id.sepahyarMainFragment)
            "remain_two" -> navigateTo(R.id.sepahyarSepahCardRemain)
            "bill_report" -> navigateTo(R.id.sepahyarMainFragment)
            "bill_report_steptwo" -> navigateTo(R.id.billInfoFragment)
            "card_to_card" -> navigateTo(R.id.sepahyarMainFragment)
            "card_to_card_two" -> navigateTo(R.id.cardToCardFragment)
            "card_to_card_three" -> navigateTo(R.id.cardToCardFragmentStepTwo)
            "DebtInquiryFragment" -> navigateTo(R.id.sepahyarMainFragment)
            "easy_pay" -> super.onBackPressed()
            "editCards" -> navigateTo(R.id.editCardsFragment)
            "aboutUs" -> navigateTo(R.id.sepahyarMenuFragment)
            "block_card" -> navigateTo(R.id.sepahyarMainFragment)
            "paying_the_bills_step_three" -> navigateTo(R.id.payingTheBillsStepTwoFragment)
            "hide" -> navigateTo(R.id.sepahyarMainFragment)
            else -> super.onBackPressed()
        }
    }

    /**
     * Prepends a fixed first line to the shared text and shows a system chooser titled with
     * R.string.sharing.
     */
    private fun shareText(text: String) {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "اپ نمونه\n$text")
            startActivity(Intent.createChooser(this, getString(R.string.sharing)))
        }
    }

    /**
     * Builds a new full-screen translucent dialog on each call and stores it in dialog. "myCards"
     * loads the "sepahyar_my_cards" note, and any other cardType loads "sepahyar_other_cards".
     */
    private fun showCardList(cardType: String) {
        dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.sepahyar_card_list)

        val cardRecycler = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        val back = dialog.findViewById<ImageView>(R.id.back)
        val nameFilter = dialog.findViewById<EditText>(R.id.filterEdittext)

        setupFilter(nameFilter)

        back.setOnClickListener(DismissClickListener(this))

        val window: Window = dialog.window!!
        val windowLayout = window.attributes
        windowLayout.gravity = Gravity.CENTER
        // Clears only the FLAG_BLUR_BEHIND bit by ANDing with its inverse, keeping every other
        // window flag as it was.
        windowLayout.flags = windowLayout.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        window.attributes = windowLayout
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // If the note or its cards list is null, the !! throws and the exception is caught. The
        // dialog is still shown, but the RecyclerView has no adapter, so no cards appear.
        try {
            if (cardType == "myCards"){
                val cards = fragmentCardListViewModel.getNote("sepahyar_my_cards").cards!!
                setupCardList(cards, cardRecycler, cardType)
            }else{
                val cards = fragmentCardListViewModel.getNote("sepahyar_other_cards").cards!!
                setupCardList(cards, cardRecycler, cardType)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        dialog.show()
    }

    /**
     * Entry point from the contact-list callback, which starts the permission check and refresh
     * flow.
     */
    override fun execute() = requestContactsPermission()

    /**
     * "text" shares the stored shareText, "image" renders the stored shareView with a white
     * background and header, and any other value just closes the sheet.
     */
    override fun onShareOptionSelected(text: String) {
        when (text) {
            "text" -> shareText(shareText)
            "image" -> ImageSharer().shareView(this, shareView, R.color.color_white, R.mipmap.header)
            else -> shareBottomSheet.dismiss()
        }
    }

    /**
     * Closes the card list if it is open, then routes the chosen card number to titleEvent or
     * messageEvent by list type; any other type is dropped.
     */
    override fun onTransferConfirmed(cardNumber: String, type: String) {
        if (dialog.isShowing) dialog.dismiss()

        when (type) {
            "myCards" -> cacheViewModel.titleEvent.value = cardNumber
            "otherCards" -> cacheViewModel.messageEvent.value = cardNumber
        }
    }

    /**
     * Open so a subclass can replace the warning. The dialog is cancelable but not by touching
     * outside it, and a MainActivityCountDownTimer is started right after the dialog is shown.
     */
    open fun showRootWarning() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(R.string.root_device_dialog)
        dialogBuilder.setTitle(R.string.dialog_alert_str)
        dialogBuilder.setCancelable(true)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()

        // The listeners are attached after show(), so they receive only cancel and dismiss events
        // that happen after that call.
        alertDialog.setOnCancelListener(CancelListener(this))
        alertDialog.setOnDismissListener(DismissListener(this))
        alertDialog.setCanceledOnTouchOutside(false)

        val timer = MainActivityCountDownTimer(this, 10000, 1000)
        timer.start()
    }

    /**
     * Stores the text and view before showing the sheet, because onShareOptionSelected reads them
     * later when the user picks an option.
     */
    override fun showShareSheet(text: String, view: View) {
        shareText = text
        shareView = view
        shareBottomSheet.setShareView(view)
        shareBottomSheet.setActivity(this)
        shareBottomSheet.show(supportFragmentManager, "sepahyarShareBottomSheet")
    }

    /**
     * Besides showing or hiding the toolbar, this resets cacheViewModel.detail and records
     * backState for navigateBack. Only the value "hide" hides the back button; every other state
     * shows it.
     */
    override fun setToolbar(icon: Int, title: String, isToolbarShown: Boolean, backState: String) {
        // Passes an empty CardInfo to the scanned card on every toolbar change.
        cacheViewModel.detail.value = app.model.CardInfo(0, "")

        if (isToolbarShown) {
            findViewById<RelativeLayout>(ViewIds.toolbar).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(ViewIds.back).setImageResource(icon)
        } else {
            findViewById<RelativeLayout>(ViewIds.toolbar).visibility = View.GONE
        }

        when (backState) {
            "hide" -> findViewById<ImageView>(ViewIds.back).visibility = View.GONE
            else -> findViewById<ImageView>(ViewIds.back).visibility = View.VISIBLE
        }

        this.backState = backState

        // The title is set only when the layout contains the title view; otherwise the title
        // argument is ignored.
        if (findViewById<TextView>(ViewIds.toolbarMainTitle) != null)
            findViewById<TextView>(ViewIds.toolbarMainTitle).text = title
    }

    /**
     * Each dialog gets a fresh FilterData, so filter state does not carry over between openings of
     * the card list.
     */
    private fun setupFilter(nameFilter: EditText) {
        val data = FilterData()
        nameFilter.addOnTextChangedListener(FilterNameAction(this, data, nameFilter))
    }

    /**
     * Replaces the adapter returned by getCardListAdapter on each call and registers this activity
     * for card clicks, which arrive in onTransferConfirmed.
     */
    @SuppressLint("WrongConstant")
    private fun setupCardList(cards: ArrayList<CardInfo>, cardRecycler: RecyclerView, cardType: String) {
        sepahyarCardListRecyclerAdapter = CardListAdapter(cards, cardType)
        sepahyarCardListRecyclerAdapter.setOnCardClickListener(this)
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        cardRecycler.layoutManager = manager
        cardRecycler.adapter = sepahyarCardListRecyclerAdapter
    }

    /**
     * The Nothing return type tells the compiler that control never comes back. finishAffinity
     * closes this task's activities, and exitProcess(0) then ends the process.
     */
    private fun exitApp(): Nothing {
        finishAffinity()
        exitProcess(0)
    }

    /**
     * When nothing has focus, a new unattached View is used so that a window token argument can
     * still be passed to hideSoftInputFromWindow.
     */
    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Check if no view has focus:
        val currentFocusedView = activity.currentFocus
        inputManager.hideSoftInputFromWindow((currentFocusedView
                ?: View(activity)).windowToken, 0)
    }

    /**
     * Queries the picked contact URI, reads the NUMBER column of the first row, formats it with
     * StringUtil.toIranPhone and posts it to textValue. Null data, an empty cursor or a missing
     * column all end in the catch block, and use closes the cursor either way.
     */
    @SuppressLint("Recycle")
    private fun handleContactResult(data: Intent?) {
        try {
            val uri = data!!.data
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor.use {
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                cacheViewModel.textValue.value = StringUtil.toIranPhone(cursor.getString(columnIndex))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
