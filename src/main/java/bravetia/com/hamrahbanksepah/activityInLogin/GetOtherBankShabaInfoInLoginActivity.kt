/*
 * Drives a two-step screen that looks up details for an account number typed into one field.
 * onCreate binds the views and hands the next button and the share icon to listener objects. Code
 * outside the class starts the private submitIbanRequest through the companion; that method
 * normalises the input, encrypts the JSON request and enqueues it with IbanInfoResponseCallback.
 * Getters and setters expose the step views, button, input, request object, encryption helper and
 * callback to that code. currentStep decides whether back leaves the screen or returns to step
 * one.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.ui.dialog.ErrorDialog2 as ActionListener
import app.ui.dialog.LoadingDialog
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import com.bravetia.customuicomponent.views.CTextView
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.GetibanInfoRequest
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.StringUtil

class GetOtherBankShabaInfoInLoginActivity : BaseActivity() {

    private var bankText: CTextView? = null
    private var nextButton: View? = null
    private var stepOne: View? = null
    private var stepTwo: View? = null
    private var realRemainText: CTextView? = null
    private var availableRemainText: CTextView? = null
    private var shabaNumberInput: CEditText? = null
    /**
     * Map from view id to the result of findViewById, created lazily and filled by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var fontApplier: FontHelper = FontHelper()
    private var callback: ActionListener? = null
    private val requestWrapper: CryptoHelper = CryptoHelper()
    private var inquiryCall: Call<String>? = null
    /**
     * Single request instance reused for every submission; each call overwrites its fields before
     * it is serialised.
     */
    private val ibanRequest: GetibanInfoRequest = GetibanInfoRequest()
    /**
     * Starts as "one". onBackPressed treats only that exact value as the first step; any other
     * value set through setCurrentStep makes back return to step one.
     */
    private var currentStep: String? = "one"
    private var timeText: CTextView? = null

    // Entry point used by the listeners of this screen to reach the private request method.
    companion object {
        fun startRequest(activity: GetOtherBankShabaInfoInLoginActivity) {

            activity.submitIbanRequest()
        }
    }

    @SuppressLint("HardwareIds")
    private fun submitIbanRequest() {

        // progressDialog is only assigned in onCreate, so this must not run before onCreate;
        // nothing in this class dismisses the dialog.
        progressDialog!!.show()
        // Dashes are stripped, then IR is prepended unless the cleaned text already contains IR
        // anywhere; e.g. "1234-5678" becomes "IR12345678", and "IR1234-5678" also becomes
        // "IR12345678".
        ibanRequest.accountNumber = StringUtil.removeDashes(shabaNumberInput!!.text.toString()).let {
            if (it.contains("IR")) {
                StringUtil.removeDashes(shabaNumberInput!!.text.toString())

            } else {
                "IR" + StringUtil.removeDashes(shabaNumberInput!!.text.toString())
            }
        }
        ibanRequest.confirmType = (ConfirmType.STATIC_PIN.toString())
        ibanRequest.setPayId("")

        // The request is serialised with Gson and passed through CryptoHelper.encrypt, and the
        // resulting string is the body given to the API.
        sendInquiry(requestWrapper.encrypt(Gson().toJson(ibanRequest).toString()))
    }

    private fun <T> enqueueCall(call: Call<T>) {

        // Calls of any response type are handled by IbanInfoResponseCallback, which is given this
        // activity.
        call.enqueue(IbanInfoResponseCallback<T>(this@GetOtherBankShabaInfoInLoginActivity))

    }

    private fun sendInquiry(requestBody: String) {
        // The call is kept so onDestroy can cancel it; a second submission replaces the reference,
        // so only the latest call is cancelled there.
        inquiryCall = HamrahBankApp.primaryApi.inquiryOtherBankIbanInfoInLogin(requestBody)

        enqueueCall(inquiryCall!!)

    }

    fun getStepOne(): View? {
        return stepOne
    }

    fun getStepTwo(): View? {
        return stepTwo
    }

    fun getIbanRequest(): GetibanInfoRequest {
        return ibanRequest
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById on a miss. A null
     * result is stored but still treated as a miss, so ids absent from the layout are searched
     * again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]

        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    fun setCallback(listener: ActionListener?) {
        callback = listener
    }

    fun setCurrentStep(step: String?) {
        currentStep = step
    }

    /**
     * Only step one lets back close the screen. Any other step shows the step-one views and the
     * next button again and hides step two, without finishing the activity.
     */
    override fun onBackPressed() {
        if (currentStep == "one") {
            super.onBackPressed()
        } else {
            stepOne!!.visibility = View.VISIBLE
            stepTwo!!.visibility = View.INVISIBLE
            nextButton!!.visibility = View.VISIBLE

            currentStep = "one"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they return null and the
        // later !! dereferences throw.
        setContentView(R.layout.activity_get_other_bank_shaba_info_in_login)
        progressDialog = LoadingDialog(this@GetOtherBankShabaInfoInLoginActivity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        nextButton = findViewById<Button>(R.id.btn_next)
        stepTwo = findViewById(R.id.step_tow)
        stepOne = findViewById(R.id.step_one)
        timeText = findViewById(R.id.time)
        bankText = findViewById(R.id.bank)
        realRemainText = findViewById(R.id.real_remain)
        availableRemainText = findViewById(R.id.av_remain)
        shabaNumberInput = findViewById(R.id.shaba_number)

        shabaNumberInput!!.setCompoundDrawablesWithIntrinsicBounds(
            resources.getDrawable(R.drawable.ir2),
            null,
            null,
            null
        )
        // nextButton is cast to Button, so the btn_next view in this layout must be a Button.
        fontApplier.setButtonFont("IRANSansMobile_Bold_F.ttf", nextButton!! as Button, resources.getString(R.string.btn_next), this@GetOtherBankShabaInfoInLoginActivity)

        nextButton!!.setOnClickListener(NextButtonClickListener(this))


        (findCachedView(ViewIds.img_share_shaba) as ImageView).setOnClickListener(
            ShareShabaClickListener(
                this
            )
        )


    }

    override fun onDestroy() {

        // Cancels the pending inquiry, if one was started, before the activity is torn down.
        if (inquiryCall != null)
            inquiryCall!!.cancel()
        super.onDestroy()
    }

    fun setBtn_next(view: View?) {
        this.nextButton = view
    }

    fun setStep_one(view: View?) {
        this.stepOne = view
    }

    fun setStep_tow(view: View?) {
        this.stepTwo = view
    }

    fun getNextButton(): View? {
        return nextButton
    }

    fun getRequestWrapper(): CryptoHelper {
        return requestWrapper
    }

    fun getCallback(): ActionListener? {
        return callback
    }


    fun getShabaNumberInput(): CEditText? {
        return shabaNumberInput
    }

}
