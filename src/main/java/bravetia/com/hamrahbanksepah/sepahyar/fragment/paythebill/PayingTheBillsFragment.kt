/*
 * Collects a bill id and a payment id, either typed in or read from a barcode through a ZBar
 * camera view, then checks them and navigates to the second payment step. onAttach takes the
 * hosting activity as the toolbar controller. onViewCreated sets up the view model and then
 * setupViews, which wires the confirm button and starts the camera permission check; granting it
 * leads to startScanner, which puts a scanner view into the container. Scanned results fill both
 * fields, and onPause and onResume stop and restart whichever scanner exists.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.paythebill

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.ViewIds
import app.card.billing.BillPaymentViewModel
import common.ui.toast.ToastMaker
import com.karumi.dexter.Dexter
import app.AppContext
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil

class PayingTheBillsFragment : BaseFragment(), StringListener, ZBarScannerView.ResultHandler {
    private lateinit var viewModel: BillPaymentViewModel
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Null until startScanner runs, so the lifecycle methods use safe calls and do nothing before
     * a scanner exists.
     */
    private var barcodeScanner: ZBarScannerView? = null
    private var flashOn: Boolean = false

    companion object {
        /**
         * Static entry points that forward to the private methods, so code outside the class can
         * trigger them with a fragment instance.
         */
        @JvmStatic fun runOpenScanner(fragment: PayingTheBillsFragment) {
            fragment.startScanner()
        }

        @JvmStatic fun runSubmitPayment(fragment: PayingTheBillsFragment) {
            fragment.submitPayment()
        }

        @JvmStatic fun runCheckPermission(fragment: PayingTheBillsFragment) {
            fragment.checkCameraPermission()
        }

        @JvmStatic fun runToggleFlash(fragment: PayingTheBillsFragment) {
            fragment.toggleFlash()
        }
    }

    // Left-pads the bill id with zeros to 13 digits.
    private fun padBillId() {
        // The text is parsed to a long before formatting, so "12345" becomes "0000000012345";
        // %013d pads but never truncates longer numbers.
        val editText = requireView().findViewById<NormalEditText>(ViewIds.billId)
        val newStr = String.format(
            "%013d",
            StringUtil.parseLongOrZero(editText.text.toString()))
        editText.setText(newStr)
    }

    override fun onValue(name: String) {
        when (name) {
            "target_card" -> {
            }
        }
    }

    /**
     * Checks run in order (empty bill id, empty payment id, payment id under 5 characters), and
     * each failure shows a warning and returns before any navigation.
     */
    private fun submitPayment() {
        val billIdLen =
            requireView().findViewById<NormalEditText>(ViewIds.billId)
                .text.toString().length
        if (billIdLen == 0) {
            ToastMaker.warning(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }
        val payIdLen =
            requireView().findViewById<NormalEditText>(ViewIds.payId).text.toString().length
        if (payIdLen == 0) {
            ToastMaker.warning(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
            return
        }

        val payIdLenMinimum =
            requireView().findViewById<NormalEditText>(ViewIds.payId).text.toString().length
        // A payment id such as "1234" is rejected here with a separate message.
        if (payIdLenMinimum < 5) {
            ToastMaker.warning(AppContext.get(), resources.getString(R.string.wrong_pey_id2), Toast.LENGTH_SHORT).show()
            return
        }

        val currentLen =
            requireView().findViewById<NormalEditText>(ViewIds.billId).text.toString().length

        // Padding must happen before the argument below is read, so the next step receives the
        // 13-digit bill id.
        if (currentLen < 13) {
            padBillId()
        }

        val action =
            PayingTheBillsStepTwoDirections.Companion.actionStartStepTwo(
                requireView().findViewById<NormalEditText>(ViewIds.billId).text.toString(),
                requireView().findViewById<NormalEditText>(ViewIds.payId).text.toString(),
                "normal")
        findNavController().navigate(action)
    }

    private fun requestCameraPermission() {
        // Dexter checks and, if needed, requests the camera permission, and
        // PayingTheBillsPermissionListener receives the outcome.
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(PayingTheBillsPermissionListener(this))
            .check()
    }

    private fun checkCameraPermission() {
        // Below API 23 permissions are granted at install time, so the scanner can start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission()
        }
        else {
            startScanner()
        }
    }

    private fun setupViews() {
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back, getString(
                R.string.sepahyar_pay_the_bill), true, "bill_report")
        requireView().findViewById<Button>(ViewIds.confirm)
            .setOnClickListener(SubmitPaymentClickListener(this))

        // Runs on every view creation, so the scanner opens right away when the permission is
        // held; tapping the scanner view repeats the check.
        checkCameraPermission()

        barcodeScanner?.setOnClickListener(CheckPermissionClickListener(this))
    }


    private fun toggleFlash() {
        flashOn = !flashOn
        // The flash icon only gets this handler inside startScanner, after the scanner has been
        // assigned.
        barcodeScanner!!.setFlash(flashOn)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            // Rethrown with a message naming the activity, so a host that lacks ToolbarInterface
            // fails at attach time.
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_paying_the_bills, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the toolbar title when the fragment leaves its activity.
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "remain_two")
    }

    override fun onPause() {
        super.onPause()
        barcodeScanner?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // The result handler is attached again before the camera restarts, so scans are delivered
        // after returning to the screen.
        barcodeScanner?.setResultHandler(this)
        barcodeScanner?.startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(BillPaymentViewModel::class.java)
        setupViews()
        hideKeyboard(activity!!)
    }

    private fun startScanner() {
        // Any earlier scanner is stopped and removed first, so a second permission check does not
        // leave two views holding the camera.
        barcodeScanner?.let {
            it.stopCamera()
            requireView().findViewById<RelativeLayout>(ViewIds.container).removeView(it)
        }
        barcodeScanner = ZBarScannerView(activity)
        requireView().findViewById<RelativeLayout>(ViewIds.container).addView(barcodeScanner)

        barcodeScanner?.setResultHandler(this)
        barcodeScanner?.startCamera()

        // Brought to the front because the newly added scanner view would otherwise cover the
        // flash icon.
        requireView().findViewById<ImageView>(ViewIds.imgFlash).apply {
            visibility = View.VISIBLE
            bringToFront()
            setOnClickListener(ToggleFlashClickListener(this@PayingTheBillsFragment))
        }
    }

    // The first 13 characters of the barcode are the bill id, the rest is the payment id.
    override fun handleResult(rawResult: Result?) {

        // The contents need at least 19 characters. For a 26-character code, the first 13 fill the
        // bill id, and the remaining "0000012345678" is parsed to a long and shown as "12345678",
        // dropping leading zeros.
        if (rawResult!!.contents.length > 18) {
            requireView().findViewById<NormalEditText>(ViewIds.billId)
                .setText(rawResult.contents.substring(0, 13))

            requireView().findViewById<NormalEditText>(ViewIds.payId)
                .setText(StringUtil.parseLongOrZero(rawResult.contents.substring(13)).toLong().toString())
        }
        else {
            ToastMaker.error(AppContext.get(),
                resources.getString(R.string.barcode_error),
                Toast.LENGTH_LONG).show()
        }
        // The camera stops after every result, valid or not, so no further scans arrive until
        // onResume or startScanner starts it again.
        barcodeScanner?.stopCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
