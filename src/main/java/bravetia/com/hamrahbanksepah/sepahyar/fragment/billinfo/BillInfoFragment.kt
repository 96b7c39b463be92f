/*
 * Reads a bill id and a payment id, typed by hand or taken from a scanned barcode, and sends them
 * to BillInquiryViewModel for inquiry. On view creation the fragment gets the view model and
 * registers observers on its result, message and loading LiveData. It then asks for camera
 * permission before building a ZBarScannerView inside the container layout. Each scan reaches
 * handleResult, which fills the two fields and stops the camera; onResume restarts the camera and
 * onPause stops it. The confirm button checks that both fields are filled and then calls
 * inquireBill, and the responses arrive through the observers.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.billinfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.ViewIds
import app.card.billing.BillInquiryViewModel
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.AppContext
import me.dm7.barcodescanner.zbar.Result
import me.dm7.barcodescanner.zbar.ZBarScannerView
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface
import bravetia.com.hamrahbanksepah.utils.StringUtil
import common.ui.toast.ToastMaker

class BillInfoFragment : BaseFragment(), ZBarScannerView.ResultHandler,
    StringListener {
    private lateinit var toolbarInterface: ToolbarInterface
    /**
     * Null until startScanner runs, which happens only after camera permission is granted, or
     * directly below API 23. All uses go through ?. except the one in toggleFlash.
     */
    private var scanner: ZBarScannerView? = null

    /**
     * Last flash state requested by toggleFlash; it is only written there and is not read back
     * from the scanner.
     */
    private var flashOn = false

    private lateinit var viewModel: BillInquiryViewModel

    // Entry points used by the click listeners
    companion object {
        @JvmStatic
        fun onSubmitClick(fragment: BillInfoFragment) {
            fragment.submitPayment()
        }

        @JvmStatic
        fun onScanClick(fragment: BillInfoFragment) {
            fragment.checkPermissionAndScan()
        }

        @JvmStatic
        fun onFlashClick(fragment: BillInfoFragment) {
            fragment.toggleFlash()
        }
    }

    /**
     * Both fields must be non-empty. An empty bill id is checked first, and either gap shows the
     * same wrong_input toast without sending a request.
     */
    private fun submitPayment() {
        if (requireView().findViewById<NormalEditText>(ViewIds.billId).text.toString().isEmpty()) {
            ToastMaker.error(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()

        } else if (requireView().findViewById<NormalEditText>(ViewIds.payId).text.toString().isEmpty()) {
            ToastMaker.error(AppContext.get(), resources.getString(R.string.wrong_input), Toast.LENGTH_SHORT).show()
        } else {
            // The payment id is passed first and the bill id second.
            viewModel.inquireBill(requireView().findViewById<NormalEditText>(ViewIds.payId).text.toString(), requireView().findViewById<NormalEditText>(ViewIds.billId).text.toString())
        }

    }

    private fun requestCameraPermission() {
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    // Checks the permission again directly and starts the scanner only if it is
                    // actually granted.
                    val perm =
                        ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA)
                    if (perm != PackageManager.PERMISSION_GRANTED) {
                        return
                    } else {
                        startScanner()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Continuing the request lets the system permission dialog appear again
                    // instead of showing a custom rationale.
                    token?.continuePermissionRequest()

                }

                // On denial the scanner is never built; the two fields can still be filled in by
                // hand.
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {


                }

            })
            .check()

    }

    private fun subscribeLiveData() {

        // removeObservers(this) drops every observer this fragment registered on each LiveData.
        // The observers use the fragment itself as owner, and the fragment outlives its view.
        // Without this step, re-creating the view would leave the previous observers attached and
        // each event would be handled twice.
        val info = viewModel.billInfoResult
        info.removeObservers(this)

        val messageLiveData = viewModel.message
        messageLiveData.removeObservers(this)

        val loading = viewModel.loading
        loading.removeObservers(this)


        observeViewModel()

    }

    private fun checkPermissionAndScan() {
        // From API 23 (M) camera access is a runtime permission. On older versions it is granted
        // at install, so the scanner starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission()
        } else {
            startScanner()
        }
    }

    private fun setupViews() {
        val title = getString(R.string.sepahyar_bill_report)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "bill_report")
        // Needs viewModel, which onViewCreated assigns before calling setupViews.
        subscribeLiveData()
        requireView().findViewById<Button>(ViewIds.confirm).setOnClickListener(BillInfoSecondClickListener(this))
        checkPermissionAndScan()

        // If the permission request is still pending, scanner is null here and this line does
        // nothing; startScanner attaches the same listener itself.
        scanner?.setOnClickListener(BillInfoThirdClickListener(this))

    }

    private fun observeViewModel() {

        val info = viewModel.billInfoResult
        info.observe(this, BillInfoResponseObserver(this))

        val messageLiveData = viewModel.message
        messageLiveData.observe(this, BillInfoErrorObserver<Any>(this))


        val loading = viewModel.loading
        loading.observe(this, LoadingStateObserver(this))

    }

    private fun toggleFlash() {
        // The flag is flipped before it is applied, so the first tap turns the flash on.
        flashOn = !flashOn
        scanner!!.setFlash(flashOn)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement toolbarInterface")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bill_info, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "remain_two")
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is not in the foreground.
        scanner?.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        // Re-registers the handler and restarts the camera. This is also what resumes scanning
        // after handleResult has stopped it.
        scanner?.setResultHandler(this)
        scanner?.startCamera()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across view re-creation and configuration changes.
        viewModel = ViewModelProviders.of(this).get(BillInquiryViewModel::class.java)

        setupViews()

        hideKeyboard(activity!!)
    }

    fun startScanner() {

        // Each call builds a new scanner view and adds it to the container; the previous one is
        // stopped and removed first, so a tap on the preview does not stack a second camera view.
        scanner?.let {
            it.stopCamera()
            requireView().findViewById<RelativeLayout>(ViewIds.container).removeView(it)
        }
        scanner = ZBarScannerView(activity)

        requireView().findViewById<RelativeLayout>(ViewIds.container).addView(scanner)
        scanner?.setOnClickListener(BillInfoThirdClickListener(this))
        scanner?.setResultHandler(this)
        scanner?.startCamera()
        // The flash icon appears only once a scanner exists. It is brought to the front because
        // addView has just placed the scanner preview on top of it.
        requireView().findViewById<ImageView>(ViewIds.imgFlash).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(ViewIds.imgFlash).bringToFront()
        requireView().findViewById<ImageView>(ViewIds.imgFlash)
            .setOnClickListener(BillInfoDetailClickListener(this))
    }

    override fun handleResult(result: Result?) {
        // Contents longer than 18 characters are split into a bill id (the first 13) and a payment
        // id (the rest). For a 20-character code, chars 0–12 go to billId and chars 13–19 go
        // through StringUtil.parseLongOrZero. Shorter codes only show barcode_error.
        if (result!!.contents.length > 18) {


            requireView().findViewById<EditText>(ViewIds.billId)
                .setText(result.contents.substring(0, 13))
            requireView().findViewById<EditText>(ViewIds.payId)
                .setText(StringUtil.parseLongOrZero(result.contents.substring(13)).toString())
        } else {
            ToastMaker.makeText(AppContext.get(), resources.getString(R.string.barcode_error), Toast.LENGTH_LONG).show()
        }
        // The camera stops after every result, valid or not, so only one code is read until
        // onResume or startScanner starts it again.
        scanner?.stopCamera()
    }

    override fun onValue(name: String) {
        // Only "target_card" is matched, and its branch does nothing; any other name is ignored.
        when (name) {
            "target_card" -> {

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
