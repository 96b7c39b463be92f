/*
 * Shows the list of sold charges held by a view model shared at activity scope and hands a picked
 * charge on to the receipt screen. onViewCreated sets the toolbar, fetches the view model, builds
 * the list and then hides the keyboard. The view model must be fetched before initRecyclerView,
 * because that method reads it. Row clicks come back through ChargeReportInterface and navigate
 * with the picked charge as the argument.
 */
package bravetia.com.hamrahbanksepah.sepahyar.fragment.chargereport

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.cards.adapter.ChargeReportAdapter
import app.card.billing.SoldChargesViewModel
import app.AppContext
import bravetia.com.hamrahbanksepah.R
import bravetia.com.hamrahbanksepah.retrofit.response.SoldCharge
import bravetia.com.hamrahbanksepah.sepahyar.fragment.BaseFragment
import bravetia.com.hamrahbanksepah.sepahyar.utils.ChargeReportInterface
import bravetia.com.hamrahbanksepah.sepahyar.utils.ToolbarInterface

/**
 * Lists sold charges from the activity-scoped SoldChargesViewModel. Picking one opens the receipt step.
 */
class ChargeReportFragmentStepTwo : BaseFragment(),ChargeReportInterface  {
    private lateinit var toolbarInterface: ToolbarInterface
    private lateinit var cacheViewModel: SoldChargesViewModel


    private fun initRecyclerView() {

        // A single list instance is handed to both the observer and the adapter, so they work on
        // the same backing rows.
        val soldCharges= arrayListOf<SoldCharge>()

        // Observed with the fragment's view as lifecycle owner.
        cacheViewModel.charges.observe(viewLifecycleOwner, SoldChargeAccumulator<Any>(soldCharges))
        val soldChargeAdapter = ChargeReportAdapter(soldCharges)
        soldChargeAdapter.chargeReportInterface = this
        val layoutManager = LinearLayoutManager(AppContext.get())
        requireView().findViewById<RecyclerView>(ViewIds.chargeReportRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.chargeReportRecyclerView).adapter = soldChargeAdapter
    }

    override fun onSoldChargeClicked(soldCharge: SoldCharge) {
        // The charge object itself becomes the navigation argument that
        // ChargeReportFragmentStepThree reads through args.
        findNavController().navigate(ChargeReportFragmentDirections.actionStartStepThree(soldCharge))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ToolbarInterface; if it does not, attaching fails with
        // a ClassCastException.
        try {
            toolbarInterface = activity as ToolbarInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement toolbarInterface")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_charge_report_fragment_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.sephyar_charg_report)
        toolbarInterface.setToolbar(R.drawable.sepahyar_back, title, true, "charge_report_two")
        // Scoping to the activity returns the same instance to every fragment of that activity, so
        // the charges seen here are shared with them. The !! throws if the fragment has no
        // activity.
        cacheViewModel = ViewModelProviders.of(activity!!).get(SoldChargesViewModel::class.java)
        initRecyclerView()
        hideKeyboard(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
