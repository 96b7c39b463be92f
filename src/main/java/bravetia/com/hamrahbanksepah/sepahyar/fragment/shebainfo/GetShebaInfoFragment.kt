/*
 * Screen where the user enters a sheba number for a lookup through ShetabInfoViewModel.
 * onViewCreated obtains the view model before calling setupViews. setupViews sets the toolbar,
 * attaches the confirm listener and subscribes observer classes to the view model's result,
 * loading and message data, so the view model must exist before setupViews runs. validateInput
 * checks the entered text and either shows an error toast or starts queryShetabInfo. The host
 * activity must implement ToolbarInterface, and detaching resets its toolbar.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.shebainfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders

import app.ViewIds
import app.card.billing.ShetabInfoViewModel
import app.ui.dialog.ErrorDialog2

import common.ui.toast.ToastMaker
import app.AppContext

import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.sepahyar.customview.ShebaEditText
import bravetia.com.hamrahbanksepah.sepahyar.customview.StringListener
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

class GetShebaInfoFragment : BaseFragment(), StringListener {
    companion object {
        /**
         * Static entry point that runs validateInput on the given fragment, for callers that hold
         * only a reference to it.
         */
        @JvmStatic fun triggerValidation(fragment: GetShebaInfoFragment) = fragment.validateInput()
    }

    override fun onValue(name: String) {
        when (name) {
            "target_card" -> {

            }
        }
    }

    internal var callback: ErrorDialog2? = null
    private lateinit var toolbarInterface: ToolbarInterface
    private lateinit var viewModel: ShetabInfoViewModel

    /**
     * Empty input is rejected first, then input under 24 characters; otherwise the raw text is
     * queried. For example, 23 characters shows wrong_card3, and 24 characters starts the query.
     */
    internal fun validateInput() {
        when {
            requireView().findViewById<ShebaEditText>(ViewIds.sheba).text.toString().isEmpty() -> {
                ToastMaker.error(
                    AppContext.get(),
                    resources.getString(R.string.wrong_input),
                    Toast.LENGTH_SHORT
                ).show()
            }
            requireView().findViewById<ShebaEditText>(ViewIds.sheba).text.toString().length < 24 -> ToastMaker.error(
                AppContext.get(),
                resources.getString(R.string.wrong_card3),
                Toast.LENGTH_SHORT
            ).show()
            else -> viewModel.queryShetabInfo(requireView().findViewById<ShebaEditText>(ViewIds.sheba).text.toString())
        }
    }

    private fun setupViews() {
        toolbarInterface.setToolbar(
            R.drawable.sepahyar_back,
            "شبا سایر بانکها", true, "remain"
        )
        requireView().findViewById<Button>(ViewIds.confirm).setOnClickListener(
            GetShebaInfoClickListener(this)
        )
        observeViewModel()
    }

    private fun observeViewModel() {
        // shetabInfo!! throws if the view model exposes null. All three observers use this
        // fragment's view lifecycle as lifecycle owner.
        viewModel.shetabInfo!!.observe(viewLifecycleOwner, ShetabInfoObserver(this))
        viewModel.loading.observe(viewLifecycleOwner, LoadingStateObserver(this))
        viewModel.message.observe(viewLifecycleOwner, ErrorMessageObserver(this))
    }

    /**
     * A host that does not implement ToolbarInterface fails here with a ClassCastException that
     * names the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_get_sheba_info, container, false)
    }

    /**
     * Resets the toolbar with an empty title and the remain_two tag when the fragment leaves its
     * activity.
     */
    override fun onDetach() {
        super.onDetach()
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, "", false, "remain_two")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment rather than shared with the activity.
        viewModel = ViewModelProviders.of(this).get(ShetabInfoViewModel::class.java)
        setupViews()
        // activity!! throws if the fragment is no longer attached.
        hideKeyboard(activity!!)
    }


}
