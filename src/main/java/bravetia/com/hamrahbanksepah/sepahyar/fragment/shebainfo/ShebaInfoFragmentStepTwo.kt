/*
 * Result screen for a sheba lookup. It shows the number, owner, bank and account from its
 * navigation arguments and wires the share and done buttons to listener classes that receive this
 * fragment. The host activity must implement both ToolbarInterface and ShareInterface, which
 * onAttach casts before any view exists.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import app.ViewIds

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.NormalTextView
import bravetia.com.hamrahbanksepah.sepahyar.utils.ShareInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class ShebaInfoFragmentStepTwo : Fragment() {
    lateinit var toolbarInterface: ToolbarInterface
    lateinit var shareInterface: ShareInterface
    /**
     * Read lazily from the fragment's arguments on first access, which happens in bindAccountInfo.
     */
    val args: ShebaInfoFragmentStepTwoArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
            shareInterface = activity as ShareInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sheba_info_fragment_step_two, container, false)
    }

    /**
     * Texts are bound before the listeners and toolbar are set; the toolbar gets the receipt title
     * with the hide tag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindAccountInfo()
        requireView().findViewById<ImageView>(ViewIds.share)
            .setOnClickListener(ShareReceiptClickListener(this))
        toolbarInterface.setToolbar(R.drawable.sepahyar_back,
            getString(R.string.sepahyar_seciept), true, "hide")
        requireView().findViewById<Button>(ViewIds.backToFirstPage)
            .setOnClickListener(ReceiptDoneClickListener(this))
    }

    /**
     * SetTextI18n is suppressed because the sheba text is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAccountInfo() {
        // The IR prefix is added here, so args.sehba is expected without it.
        requireView().findViewById<NormalTextView>(ViewIds.sheba).text =
            "IR${args.sehba}"
        requireView().findViewById<NormalTextView>(ViewIds.accountOwnerName).text =
            args.name
        requireView().findViewById<NormalTextView>(ViewIds.bank).text =
            args.bankname
        requireView().findViewById<NormalTextView>(ViewIds.accountNumber).text =
            args.accountNumber
    }


}
