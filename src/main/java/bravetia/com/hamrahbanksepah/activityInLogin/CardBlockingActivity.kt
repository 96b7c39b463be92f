/*
 * Lets the user block a card by entering its number and PIN, then sends the request asynchronously
 * through the primary API. onCreate wires the screen: dash formatting on the card number, a
 * show/hide toggle for the PIN, and click listeners for the block and scan buttons. A scanner
 * result with request code 100 fills in the card number. The companion object exposes the private
 * configuration and sendBlockRequest to code outside the class. Responses go to BlockCallback, and
 * any pending call is cancelled in onDestroy.
 */
package bravetia.com.hamrahbanksepah.activityInLogin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.renlelin.accubin.AccubinActivity
import com.renlelin.accubin.AccubinConfiguration
import com.google.gson.Gson
import com.bravetia.customuicomponent.views.CEditText
import app.ui.dialog.ErrorDialog2 as ActionListener
import common.ui.toast.ToastMaker
import app.ui.dialog.LoadingDialog
import retrofit2.Call
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.activity.BaseActivity
import bravetia.com.hamrahbanksepah.base.HamrahBankApp
import bravetia.com.hamrahbanksepah.retrofit.base.ConfirmType
import bravetia.com.hamrahbanksepah.retrofit.base.CryptoHelper
import bravetia.com.hamrahbanksepah.retrofit.request.BlackCardRequestLogin
import bravetia.com.hamrahbanksepah.utils.DashSeparatorWatcher
import bravetia.com.hamrahbanksepah.utils.FontHelper
import bravetia.com.hamrahbanksepah.utils.CardScanResultFilter
import bravetia.com.hamrahbanksepah.utils.StringUtil

class CardBlockingActivity : BaseActivity()  {


    var loadingDialog : LoadingDialog? = null
    private var fontHelper: FontHelper = FontHelper()
    private var callback: ActionListener?= null
    /**
     * Holds the in-flight request so onDestroy can cancel it.
     */
    private var blockCall: Call<String>? = null
    val requestFactory = CryptoHelper()
    /**
     * Set only in setupConfiguration, so reading it through getConfiguration before onCreate
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var configuration: AccubinConfiguration


    @SuppressLint("HardwareIds")
    private fun sendBlockRequest( pan:String?, pin:String) {

        // loadingDialog is created in onCreate, so calling this earlier fails on the non-null
        // assertion.
        loadingDialog!!.show()

        val request = BlackCardRequestLogin()
        request.cardPassword = pin
        request.confirmType = ConfirmType.STATIC_PIN.toString()
        // DashSeparatorWatcher puts dashes into the field, so they are stripped before parsing.
        // For example, "1234-5678" becomes 12345678.
        request.cardNumber = (StringUtil.parseLongOrZero(StringUtil.removeDashes(pan)))
        // The request is serialized to JSON, and the encrypted string is what goes to the server
        // as the body.
        requestBlockCard(requestFactory.encrypt(Gson().toJson(request).toString()))

    }



    private fun <T> enqueueCall(call: Call<T>) {
        // Every call queued here reports to a new BlockCallback bound to this activity.
        call.enqueue(BlockCallback(this))
    }

    private fun requestBlockCard(request:String) {

        // Replaces any previous call reference, so only the latest request can be cancelled in
        // onDestroy.
        blockCall = HamrahBankApp.primaryApi.blockSepahCard(request)
        enqueueCall(blockCall!!)

    }
     fun setCallback(callback: ActionListener) {
        this.callback = callback
    }

    fun getCallback(): ActionListener? {
        return callback
    }

    private fun setupConfiguration() {
        configuration = AccubinConfiguration()
        configuration.setDisplayDefaultMask(true)
        configuration.setDisplayHint(false)
        configuration.setCustomOverlay(R.layout.custom_overlay)
        // The filter is set on AccubinActivity itself rather than on this configuration object.
        AccubinActivity.setScanResultFilter(CardScanResultFilter())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the card scanner
        if(requestCode == 100 && data != null) {
            val resultType = data.getStringExtra("result_type")
            // Only results of type "Card" change the form; other result types are dropped.
            if(resultType == "Card") {
                ToastMaker.info(applicationContext, resources.getString(R.string.ocr_scan_warning), 1).show()
                val cardNumber = data.getStringExtra("card_pan")
                val cardExpiredDate = data.getStringExtra("card_date")
                val edittext = findViewById<CEditText>(R.id.card_number)
                edittext.setText(cardNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_blocking)

        // Runs before the listeners are attached, so configuration is ready before any scan can
        // start.
        setupConfiguration()

        loadingDialog = LoadingDialog(this@CardBlockingActivity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(resources.getColor(R.color.color_orange_light))


        val btn_next = findViewById<Button>(R.id.btn_next)

        val cardNumber = findViewById<CEditText>(R.id.card_number)
        cardNumber.addTextChangedListener(DashSeparatorWatcher(cardNumber))

        val pin2 = findViewById<CEditText>(R.id.pin2)
        val showHide = findViewById<ImageView>(R.id.showHide)

        showHide.setOnClickListener(ShowHideClickListener( pin2, showHide))
        val blocking = resources.getString(R.string.blocking)
        fontHelper.setButtonFont("IRANSansMobile_Bold_F.ttf", btn_next, blocking, this)
        btn_next.setOnClickListener(BlockClickListener(this,cardNumber, pin2))

        val imgOcr = findViewById<ImageView>(R.id.imgOcr)
        imgOcr.setOnClickListener(OcrClickListener(this))

        supportActionBar!!.setDisplayShowTitleEnabled(false)




    }

    override fun onDestroy() {
        // Cancels a request that has not finished yet before the activity is torn down.
        blockCall?.cancel()
        super.onDestroy()
    }

    companion object{
        fun getConfiguration(activity: CardBlockingActivity): AccubinConfiguration {
            return activity.configuration
        }

        fun sendBlockRequestFor(activity: CardBlockingActivity, pan: String?, pin: String) {
            activity.sendBlockRequest(pan,pin)
        }
    }
}
